package com.lorleria.gartedex.inspection;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowDialog;

/** Finds the views a user touches on the inspection screens. */
final class Views {
    private Views() {
    }

    /**
     * The screen's own view with this id: rows of its lists are skipped, since a row's layout may
     * hold views with the screen's ids.
     */
    @SuppressWarnings("unchecked")
    static <T extends View> T find(Activity activity, int id) {
        return (T) find(activity.getWindow().getDecorView(), id);
    }

    private static View find(View view, int id) {
        if (view.getId() == id) {
            return view;
        }
        if (view instanceof ViewGroup && !(view instanceof RecyclerView) && !(view instanceof android.widget.AdapterView)) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static String text(Activity activity, int id) {
        return ((TextView) find(activity, id)).getText().toString();
    }

    static int rows(Activity activity, int id) {
        RecyclerView list = find(activity, id);
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /** The shown view with this text in the dialog shown last, or null. */
    static TextView inLatestDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? null : byText(dialog.getWindow().getDecorView(), text);
    }

    static TextView byText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                TextView found = byText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Lays a list out at a phone's size so that its rows exist as child views. */
    static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    /** Turns the open time picker's wheels to the given date and time and confirms it. */
    static void pickTime(Activity activity, int year, int month, int day, int hour, int minute) {
        List<WheelView> wheels = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), wheels);
        int[] values = {year, month, day, hour, minute};
        for (int i = 0; i < values.length; i++) {
            WheelView wheel = wheels.get(i);
            for (int item = 0; item < wheel.getAdapter().getItemsCount(); item++) {
                if (Integer.valueOf(values[i]).equals(wheel.getAdapter().getItem(item))) {
                    wheel.setCurrentItem(item);
                }
            }
        }
        byText(activity.getWindow().getDecorView(), "确定").performClick();
    }

    private static void collect(View view, List<WheelView> wheels) {
        if (view instanceof WheelView) {
            wheels.add((WheelView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), wheels);
            }
        }
    }

    /** Writes a small picture of one colour, as a camera or the album would hand it over. */
    static java.io.File picture(java.io.File file, int colour) throws Exception {
        file.getParentFile().mkdirs();
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }
}
