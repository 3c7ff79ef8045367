/*
 * Tests the plan overview, where lands are grouped under the plans of one year and base. A year
 * picker reloads the list, and tapping a land opens its process screen with the land and plan
 * details. With the company's plans deleted, the empty view shows and the year row reads
 * R.string.wu.
 */
package com.lorleria.gartedex.plan;

import static com.lorleria.gartedex.plan.PlanViews.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.support.AppTestSupport;
import com.lorleria.gartedex.ui.activity.PlanInActivity;
import com.lorleria.gartedex.ui.activity.PlaninProcessActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlanInActivityTest extends AppTestSupport {

    private static int lands(ExpandableListView list) {
        // Counts the lands of the first plan only; -1 while no adapter is set keeps "not loaded
        // yet" apart from a plan with no lands.
        return list.getExpandableListAdapter() == null ? -1 : list.getExpandableListAdapter().getChildrenCount(0);
    }

    @Test
    public void browsesPlansByYearAndOpensALand() {
        loginAs("13800000001");
        PlanInActivity activity = Robolectric.buildActivity(PlanInActivity.class).setup().get();
        ExpandableListView list = activity.findViewById(R.id.el_landchoose);
        idleUntil(() -> lands(list) == 2);
        // The row views appear after the data, so the progress text is read only once 一号地 is on
        // screen.
        idleUntil(() -> PlanViews.byText(activity, "一号地") != null);
        assertEquals("1/3", text(activity, R.id.tv_landchoose_child_progress));
        assertEquals("2026", text(activity, R.id.tv_planin_year));
        assertEquals("东湖基地", text(activity, R.id.tv_planin_base));

        activity.findViewById(R.id.rl_planin_year).performClick();
        // Year index 1 is 2025, whose single plan has one land.
        PlanViews.pickFromListDialog(activity, 1);
        idleUntil(() -> text(activity, R.id.tv_planin_year).equals("2025") && lands(list) == 1);
        assertEquals("2025年水稻种植计划", ((com.lorleria.gartedex.mvp.model.PlaninListBean.DataBean)
                list.getExpandableListAdapter().getGroup(0)).getName());

        // Position 0 is the plan's group row, so position 1 is its first land.
        list.performItemClick(null, 1, 0);
        Intent process = nextStarted(activity);
        assertEquals(PlaninProcessActivity.class.getName(), process.getComponent().getClassName());
        assertEquals("1", process.getStringExtra("landId"));
        assertEquals("3", process.getStringExtra("planId"));
        assertEquals("一号地", process.getStringExtra("name"));
        // landares carries the land's area as a double, 12.5.
        assertEquals(12.5, process.getDoubleExtra("landares", 0), 0.001);
        assertEquals("东湖基地", process.getStringExtra("farmname"));
    }

    @Test
    public void showsNoneWithoutPlans() {
        loginAs("13800000001");
        // Removing the company's plans leaves the screen nothing to list.
        backend.store().delete("plans", "companyId", "1");
        PlanInActivity activity = Robolectric.buildActivity(PlanInActivity.class).setup().get();
        idleUntil(() -> activity.findViewById(R.id.rl_work_empty).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.rl_planin_year).performClick();
        assertEquals(activity.getString(R.string.wu), text(activity, R.id.tv_planin_year));
    }
}
