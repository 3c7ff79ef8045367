/*
 * Checks ImagePagerActivity, which receives an array of image URLs and a start index as extras.
 * photoUrl renders a small solid-colour PNG and stores it with the backend, so that image loading
 * has a real file to fetch; open builds the activity with those extras. Saving goes through
 * saveByLongPress, which holds a touch long enough to raise the popup menu and then uses findText
 * to click its save entry. The save test checks both the written file and the failure toast shown
 * after the storage directory is removed.
 */
package com.lorleria.gartedex.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.support.AppTestSupport;
import com.lorleria.gartedex.ui.activity.ImagePagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ImagePagerActivityTest extends AppTestSupport {

    /**
     * Returns the URL that backend.saveFile gives for the bytes of a 40×30 bitmap filled with one
     * opaque colour and compressed as PNG at quality 100.
     */
    private String photoUrl() {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF33AA33);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return backend.saveFile("photo.png", out.toByteArray());
    }

    /**
     * setup() runs the activity through create, start and resume, so the indicator text can be
     * read as soon as this returns.
     */
    private ImagePagerActivity open(String[] urls, int index) {
        Intent intent = new Intent(context(), ImagePagerActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", index);
        return Robolectric.buildActivity(ImagePagerActivity.class, intent).setup().get();
    }

    @Test
    public void showsPhotosWithIndicatorAndSwipes() {
        String url = photoUrl();
        ImagePagerActivity activity = open(new String[]{url, url, url}, 1);
        TextView indicator = activity.findViewById(R.id.indicator);
        // Index 1 of three photos is shown one-based, as 2/3.
        assertEquals("2/3", indicator.getText().toString());
        ViewPager pager = activity.findViewById(R.id.pager);
        // The indicator is read right after setCurrentItem with no idling, so the page-change
        // handler must update it synchronously.
        pager.setCurrentItem(2);
        assertEquals("3/3", indicator.getText().toString());
        ImageView photo = activity.findViewById(R.id.big_image);
        // The image is loaded asynchronously, so the test polls until a drawable is set.
        idleUntil(() -> photo.getDrawable() != null);
    }

    @Test
    public void longPressSavesThePhoto() {
        // Granting the storage permission first lets the save proceed without a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ImagePagerActivity activity = open(new String[]{photoUrl()}, 0);
        ImageView photo = activity.findViewById(R.id.big_image);
        // Waits until the image has loaded and been laid out before the long press is simulated.
        idleUntil(() -> photo.getDrawable() != null && photo.getWidth() > 0 && photo.getHeight() > 0);
        saveByLongPress(photo);
        idleUntil(() -> "保存成功".equals(latestToast()));
        File storage = Environment.getExternalStorageDirectory();
        // The saved file's name ends with gartedex.jpg, and exactly one such file must exist after
        // one save.
        File[] saved = storage.listFiles((dir, name) -> name.endsWith("gartedex.jpg"));
        assertEquals(1, saved.length);
        // with the storage gone the next save fails, and says so
        assertTrue(saved[0].delete() && storage.delete());
        // Deleting the file and then the now-empty storage directory makes the second write fail.
        saveByLongPress(photo);
        // The failure toast is matched with startsWith, so it may carry more text after the bcsb1
        // string.
        String failed = activity.getString(R.string.bcsb1);
        idleUntil(() -> latestToast().startsWith(failed));
    }

    /**
     * ACTION_DOWN is held while the main looper advances 800 ms, which is longer than the
     * long-press timeout, so the long-press handler shows its PopupWindow. The matching ACTION_UP
     * ends the gesture before the menu item is clicked.
     */
    private static void saveByLongPress(ImageView photo) {
        long now = SystemClock.uptimeMillis();
        photo.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        photo.dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        // If no view in the popup carries this text, findText returns null and performClick throws
        // NullPointerException.
        findText(popup.getContentView(), "保存图片").performClick();
    }

    /**
     * Searches depth-first and returns the first TextView whose characters equal the given text,
     * or null if none matches.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void brokenPhotoShowsLoadError() {
        // This test stores no file named none.png, so the load fails and the activity must show
        // the load-error toast.
        open(new String[]{backend.baseUrl() + "/files/none.png"}, 0);
        idleUntil(() -> "图片加载失败".equals(latestToast()));
    }
}
