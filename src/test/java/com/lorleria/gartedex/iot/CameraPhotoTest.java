/*
 * Drives the camera photo album screen under Robolectric for a logged-in user, opened with a
 * device code as its only extra. One test waits until the day pager and the last day's photo list
 * are bound. It then checks that the pager starts on its last page, taps the whole-day entry and
 * inspects the video intent that the tap starts. The other test uses a device with no recorded day
 * and checks the toast shown on load and the one shown on tap.
 */
package com.lorleria.gartedex.iot;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.support.AppTestSupport;
import com.lorleria.gartedex.ui.activity.FileRealTImeMonitorPhotoActivity;
import com.lorleria.gartedex.ui.activity.VideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CameraPhotoTest extends AppTestSupport {

    /** As the camera screen's album entry opens it: machCode only. */
    private FileRealTImeMonitorPhotoActivity start(String machCode) {
        loginAs("13800000001");
        Intent intent = new Intent(context(), FileRealTImeMonitorPhotoActivity.class).putExtra("machCode", machCode);
        return Robolectric.buildActivity(FileRealTImeMonitorPhotoActivity.class, intent).setup().get();
    }

    /**
     * Finds one day's photo list by scanning the fragment manager for the page whose arguments
     * hold that day under "dayTime". It returns null until that page has a view, which is why the
     * test polls it instead of reading it once. It reads getArguments() on every listed fragment,
     * so each of them is expected to carry arguments.
     */
    private static RecyclerView photosOf(FileRealTImeMonitorPhotoActivity activity, String day) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (day.equals(fragment.getArguments().getString("dayTime")) && fragment.getView() != null) {
                return fragment.getView().findViewById(R.id.rv_phtot);
            }
        }
        return null;
    }

    @Test
    public void showsLastDayPhotosAndPlaysItsVideo() {
        FileRealTImeMonitorPhotoActivity activity = start("SX20230003");
        ViewPager pager = activity.findViewById(R.id.vp_file_photo);
        idleUntil(() -> pager.getAdapter() != null && photosOf(activity, "2026-12-15") != null
                && photosOf(activity, "2026-12-15").getAdapter() != null);
        assertEquals(2, pager.getAdapter().getCount());
        // Two day pages with index 1 current means the pager opens on the last day, not the first.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(2, photosOf(activity, "2026-12-15").getAdapter().getItemCount());

        activity.findViewById(R.id.ll_qtsj).performClick();
        Intent next = nextStarted(activity);
        assertEquals(VideoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("mp4", next.getStringExtra("from"));
        assertEquals("http://camera.local/day/SX20230003-20261215.mp4", next.getStringExtra("livePath"));
    }

    @Test
    public void saysWhenNoDayIsRecorded() {
        FileRealTImeMonitorPhotoActivity activity = start("QX20230001");
        idleUntil(() -> "还未生成全天实景！".equals(latestToast()));
        activity.findViewById(R.id.ll_qtsj).performClick();
        assertEquals("该设备还没生成实景视频，请第二天来试吧！", latestToast());
    }
}
