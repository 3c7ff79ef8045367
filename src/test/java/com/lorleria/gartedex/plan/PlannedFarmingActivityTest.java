/*
 * Drives the planned-farming and temporary-farming screens under Robolectric. Each test logs in,
 * writes a permission list into the "config" preferences, builds the activity, then idles until
 * its finished and unfinished RecyclerViews reach the expected row counts. The permissions are
 * saved before the activity is built, so they are in place when setup runs. Taps are then checked
 * through the next started Intent, the latest toast or the latest dialog.
 */
package com.lorleria.gartedex.plan;

import static com.lorleria.gartedex.plan.PlanViews.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.support.AppTestSupport;
import com.lorleria.gartedex.ui.activity.PlanInActivity;
import com.lorleria.gartedex.ui.activity.PlanOutDispatchActivity;
import com.lorleria.gartedex.ui.activity.PlannedFarmingActivity;
import com.lorleria.gartedex.ui.activity.TemporaryFarmingActivity;
import com.lorleria.gartedex.ui.activity.WorkorderListActivity;
import com.gartedex.utils.PreferenceListUtils;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class PlannedFarmingActivityTest extends AppTestSupport {

    /**
     * Returns the item count of the RecyclerView with this id, or -1 while it has no adapter. A
     * wait for 0 rows is therefore not met before the list is bound.
     */
    private static int rows(android.app.Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    @Test
    public void showsFinishedAndOpenPlannedOrders() {
        loginAs("13800000001");
        PreferenceListUtils.saveStringList(context(), "config", "permission", Arrays.asList("app:farmwork:plan", "app:farmwork:plan:order"));
        PlannedFarmingActivity activity = Robolectric.buildActivity(PlannedFarmingActivity.class).setup().get();
        // Waits for both lists in one condition; with both plan permissions granted, the backend
        // data gives one finished and two open orders.
        idleUntil(() -> rows(activity, R.id.rv_finished) == 1 && rows(activity, R.id.rv_nofinish) == 2);
        assertEquals("全部1条", text(activity, R.id.tv_fieldinspection_finished_total));
        assertEquals("全部2条", text(activity, R.id.tv_fieldinspection_nofinish_total));

        // Tapping the open-orders total starts WorkorderListActivity; the test expects the int
        // extra type 2 and the string extra status "2".
        activity.findViewById(R.id.tv_fieldinspection_nofinish_total).performClick();
        Intent list = nextStarted(activity);
        assertEquals(WorkorderListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(2, list.getIntExtra("type", 0));
        assertEquals("2", list.getStringExtra("status"));

        // With both plan permissions saved, the order button is visible and opens PlanInActivity.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_fieldinspectionorder).getVisibility());
        activity.findViewById(R.id.iv_fieldinspectionorder).performClick();
        assertEquals(PlanInActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void visitorCannotPlanAndHearsTheGuide() {
        loginAs("13800000002");
        // Only the order permission is granted, without "app:farmwork:plan". Tapping the order
        // button must then show the syzhwf toast and start nothing, which nextStarted reports as
        // null.
        PreferenceListUtils.saveStringList(context(), "config", "permission", Arrays.asList("app:farmwork:plan:order"));
        PlannedFarmingActivity activity = Robolectric.buildActivity(PlannedFarmingActivity.class).setup().get();
        idleUntil(() -> rows(activity, R.id.rv_finished) == 1);
        activity.findViewById(R.id.iv_fieldinspectionorder).performClick();
        assertEquals(activity.getString(R.string.syzhwf), latestToast());
        assertNull(nextStarted(activity));

        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_main_d).getVisibility());
        // the guide's voice is a sound file the device plays; any source plays as an empty clip here
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // Tapping the guide icon plays the clip and opens a dialog; the wait passes once the
        // latest dialog holds the guide's title text.
        activity.findViewById(R.id.iv_main_d).performClick();
        idleUntil(() -> PlanViews.inLatestDialog("计划农事：农事工作介绍") != null);
    }

    @Test
    public void temporaryFarmingShowsType3OrdersAndOpensDispatch() {
        loginAs("13800000001");
        PreferenceListUtils.saveStringList(context(), "config", "permission", Arrays.asList("app:farmwork:tmp", "app:farmwork:tmp:order"));
        TemporaryFarmingActivity activity = Robolectric.buildActivity(TemporaryFarmingActivity.class).setup().get();
        // The temporary screen uses the same view ids as the planned one. With the tmp permissions
        // it lists no finished orders and one open order, and its order button opens
        // PlanOutDispatchActivity instead of PlanInActivity.
        idleUntil(() -> rows(activity, R.id.rv_finished) == 0 && rows(activity, R.id.rv_nofinish) == 1);
        assertEquals("全部0条", text(activity, R.id.tv_fieldinspection_finished_total));
        assertEquals("全部1条", text(activity, R.id.tv_fieldinspection_nofinish_total));
        activity.findViewById(R.id.iv_fieldinspectionorder).performClick();
        assertEquals(PlanOutDispatchActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }
}
