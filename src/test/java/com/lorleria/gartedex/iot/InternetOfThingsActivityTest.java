/*
 * Exercises the crop process timeline screen, opened with farm, land and crop extras. Each test
 * starts once the day-column list has items and then checks one behaviour: the initial lists, the
 * pest tab, a narrower range chosen in the drawer, paging back by dragging, or a two-finger
 * spread. Column counts show the scale: the timeline holds 224 days, so 4 days a column gives 56
 * columns and 2 days gives 112.
 */
package com.lorleria.gartedex.iot;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gartedex.utils.DateUtil;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.support.AppTestSupport;
import com.lorleria.gartedex.ui.activity.InternetOfThingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class InternetOfThingsActivityTest extends AppTestSupport {
    /**
     * Every test calls start(), which sets this before leave() destroys it.
     */
    private org.robolectric.android.controller.ActivityController<InternetOfThingsActivity> screen;

    /** Leaving the screen puts the shared timeline scale back, as onDestroy does. */
    @org.junit.After
    public void leave() {
        // Without this, a scale changed by one test would carry into the next and break its
        // 56-column count.
        screen.destroy();
    }

    /** As TimeDataActivity's process-analysis button opens it. */
    private InternetOfThingsActivity start() {
        loginAs("13800000001");
        Intent intent = new Intent(context(), InternetOfThingsActivity.class).putExtra("farmId", "1").putExtra("bigCropId", "1")
                .putExtra("smallCropId", "11").putExtra("smallCropName", "番茄").putExtra("FarmName", "东湖基地")
                .putExtra("LandName", "一号地").putExtra("landId", "1").putExtra("ifiot", true);
        screen = Robolectric.buildActivity(InternetOfThingsActivity.class, intent).setup();
        InternetOfThingsActivity activity = screen.get();
        RecyclerView days = activity.findViewById(R.id.rl_data);
        idleUntil(() -> days.getAdapter().getItemCount() > 0);
        return activity;
    }

    @Test
    public void showsTheCropTimeline() {
        InternetOfThingsActivity activity = start();
        RecyclerView days = activity.findViewById(R.id.rl_data);
        // 224 days at the default scale of 4 days a column
        assertEquals(56, days.getAdapter().getItemCount());
        assertEquals("番茄", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(2, ((ListView) activity.findViewById(R.id.lv_farm)).getAdapter().getCount());
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.rl_fyq)).getAdapter().getItemCount());
    }

    @Test
    public void switchesToThePestTab() {
        InternetOfThingsActivity activity = start();
        activity.findViewById(R.id.tv_down).performClick();
        idleUntil(() -> activity.findViewById(R.id.lv_bcch).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.lv_farm).getVisibility());
        assertEquals(activity.getString(R.string.bcch), ((TextView) activity.findViewById(R.id.tv_nscz)).getText().toString());
        // Switching tabs also posts a click report with this code; the test polls the backend for
        // it instead of checking once.
        idleUntil(() -> backend.store().find("clickReports", "code", "ZWJC-GCFX-BCCH") != null);
    }

    @Test
    public void filtersByMonthsInTheDrawer() {
        InternetOfThingsActivity activity = start();
        activity.findViewById(R.id.iv_btn_meau).performClick();
        View drawer = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        drawer.findViewById(R.id.tv_btn_timestart).performClick();
        // The picker opens inside the drawer's dialog, so its confirm button is searched there,
        // not under the activity's window.
        IotViews.byText(drawer, "确定").performClick();
        drawer.findViewById(R.id.btn_sure).performClick();
        // Submitting with only a start date must be refused with this toast.
        assertEquals(activity.getString(R.string.qxzzqdsj), latestToast());

        drawer.findViewById(R.id.tv_btn_timeend).performClick();
        IotViews.byText(drawer, "确定").performClick();
        drawer.findViewById(R.id.btn_sure).performClick();
        // a range within one month shows two days a column: 224 days in 112 columns
        RecyclerView days = activity.findViewById(R.id.rl_data);
        idleUntil(() -> days.getAdapter().getItemCount() == 112);
    }

    /** The first day column's label, as the date header shows it. */
    private static String firstDay(InternetOfThingsActivity activity) {
        RecyclerView days = activity.findViewById(R.id.rl_data);
        // Goes through row(), so the list is laid out and row 0 has a holder before its label is
        // read.
        return ((TextView) IotViews.row(days, 0).findViewById(R.id.lllll)).getText().toString();
    }

    @Test
    public void pagesBackPastTheLeftEdge() {
        InternetOfThingsActivity activity = start();
        String start = DateUtil.subtractDaysFromDate(DateUtil.formatNow("yyyy-MM-dd"), 218);
        assertEquals(start, firstDay(activity));
        View refresh = activity.findViewById(R.id.refresh);
        // Swipes right from x 10 to the width minus 10, across nearly the whole view, to pull past
        // the left edge.
        IotViews.drag(refresh, 10, refresh.getWidth() - 10);
        // One page back moves the first label 112 days earlier, e.g. from 218 to 330 days before
        // today.
        String earlier = DateUtil.subtractDaysFromDate(start, 112);
        idleUntil(() -> earlier.equals(firstDay(activity)));
    }

    @Test
    public void zoomsInWithTwoFingers() {
        InternetOfThingsActivity activity = start();
        View timeline = activity.findViewById(R.id.hz);
        MotionEvent.PointerProperties[] fingers = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        fingers[1].id = 1;
        long now = SystemClock.uptimeMillis();
        // The second finger goes down at x 140 while the first is at 100, a gap of 40. Its pointer
        // index 1 is packed into the action with ACTION_POINTER_INDEX_SHIFT.
        timeline.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                2, fingers, points(100, 140), 0, 0, 1, 1, 0, 0, 0, 0));
        // Lifting at x 300 with the first finger at 20 gives a gap of 280, seven times wider,
        // which counts as a spread.
        timeline.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                2, fingers, points(20, 300), 0, 0, 1, 1, 0, 0, 0, 0));
        // spreading the fingers halves the days a column: 4 to 2
        RecyclerView days = activity.findViewById(R.id.rl_data);
        idleUntil(() -> days.getAdapter().getItemCount() == 112);
    }

    /**
     * Both pointers sit at y 50, so only the horizontal gap differs between the two events.
     */
    private static MotionEvent.PointerCoords[] points(float x0, float x1) {
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        coords[0].x = x0;
        coords[0].y = 50;
        coords[1].x = x1;
        coords[1].y = 50;
        return coords;
    }
}
