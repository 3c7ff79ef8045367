/*
 * Tests the poster web page screen. open() starts it with a poster URL on the test backend.
 * choose() taps the commit button, takes the application's latest popup, taps one of its choices,
 * and drains the main looper before the test asserts. The save test first refuses storage through
 * a direct permission-result call, then grants storage and waits for the saved toast. The share
 * test taps the authorize dialog's button.
 */
package com.lorleria.gartedex.trace;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.ui.activity.PosterH5Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PosterH5ActivityTest extends TraceTestBase {

    /** Started as ReportH5Activity starts it for a report's poster page. */
    private PosterH5Activity open() {
        loginAs("13800000001");
        Intent intent = new Intent(context(), PosterH5Activity.class).putExtra("url", backend.baseUrl() + "/report/poster");
        return Robolectric.buildActivity(PosterH5Activity.class, intent).setup().get();
    }

    /** Opens the share sheet with the commit button and taps one of its choices. */
    private static void choose(PosterH5Activity activity, int id) {
        activity.findViewById(R.id.tv_commit).performClick();
        // The sheet is read as the application's latest PopupWindow, so it must be opened just
        // before this line.
        PopupWindow sheet = shadowOf(activity.getApplication()).getLatestPopupWindow();
        sheet.getContentView().findViewById(id).performClick();
        // Idling runs whatever the tapped choice posted to the main looper before the caller
        // asserts.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search for the first TextView showing exactly this text, or null. It lets a
     * dialog button be tapped by its label.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void showsThePosterPage() {
        PosterH5Activity activity = open();
        WebView page = activity.findViewById(R.id.wb_report);
        assertEquals(backend.baseUrl() + "/report/poster", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void savesThePosterWithStoragePermission() {
        // Marks external storage as mounted so the save can go ahead once permission is granted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        PosterH5Activity activity = open();
        choose(activity, R.id.tv_poster);
        // Request code 12 with result -1, which is PackageManager.PERMISSION_DENIED, acts as the
        // user refusing, without a system dialog.
        activity.onRequestPermissionsResult(12, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{-1});
        assertEquals("保存失败，请允许存储权限后再试", latestToast());
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        choose(activity, R.id.tv_poster);
        String saved = activity.getString(R.string.bccg);
        // The save finishes in the background, so the test waits for the saved-message toast
        // rather than checking at once.
        idleUntil(() -> saved.equals(latestToast()));
    }

    @Test
    public void sharesThePosterAfterAuthorizing() {
        PosterH5Activity activity = open();
        choose(activity, R.id.tv_goodfriend);
        Dialog authorize = ShadowDialog.getLatestDialog();
        findText(authorize.getWindow().getDecorView(), "授权分享").performClick();
        // Tapping 授权分享 should end in the not-installed toast, since the test environment has no
        // app to share to.
        assertEquals("您还没有安装微信", latestToast());
    }
}
