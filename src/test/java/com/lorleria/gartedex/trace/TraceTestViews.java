package com.lorleria.gartedex.trace;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.contrarywind.view.WheelView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;

import standin.backend.BackendServer;

import org.robolectric.shadows.ShadowDialog;

/** Clicks in the trace screens' popups (XPopup's stand-in shows them in a dialog) in tests. */
final class TraceTestViews {
    private TraceTestViews() {
    }

    /** Clicks the view with this id in the dialog showing last. */
    static void clickInPopup(int id) {
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = dialog == null ? null : dialog.findViewById(id);
        if (view == null) {
            throw new AssertionError("no popup view with id " + id);
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * In the picker showing on top of the activity, turns the first wheel to the item (a negative
     * index leaves the wheels as they are) and confirms.
     */
    static void pick(Activity activity, int item) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        ViewGroup root = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        ViewGroup panel = (ViewGroup) root.getChildAt(0);
        ViewGroup bar = (ViewGroup) panel.getChildAt(0);
        ViewGroup wheels = (ViewGroup) panel.getChildAt(1);
        if (item >= 0) {
            ((WheelView) wheels.getChildAt(0)).setCurrentItem(item);
        }
        bar.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A small picture kept on the backend, as an upload leaves it; returns its URL. */
    static String picture(BackendServer backend) {
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF33AA33);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        return backend.saveFile("photo.png", out.toByteArray());
    }

    /** Gives a stored product real pictures (product, field photos, reports) on the backend. */
    static void uploadProductPictures(BackendServer backend, String id) {
        JsonObject row = backend.store().find("traceProducts", "id", id);
        row.addProperty("produceUrl", picture(backend));
        JsonArray photos = new JsonArray();
        photos.add(picture(backend));
        row.add("cropUrls", photos);
        for (JsonElement report : row.getAsJsonArray("reports")) {
            report.getAsJsonObject().addProperty("pic", picture(backend));
        }
    }
}
