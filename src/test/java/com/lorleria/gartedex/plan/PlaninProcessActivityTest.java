/*
 * Checks the read-only plan screens under Robolectric: the step list of one land, the dispatch
 * detail of a step, and the land chooser that returns a farm and land. Each test logs in, starts
 * the activity with the extras its caller would send, and waits for a list or field to fill before
 * asserting, since data arrive asynchronously from the test backend. Row clicks are checked by the
 * intent they start or, for the land chooser, by the result the activity sets before it finishes.
 */
package com.lorleria.gartedex.plan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.support.AppTestSupport;
import com.lorleria.gartedex.ui.activity.LandChooseActivity;
import com.lorleria.gartedex.ui.activity.PlaninDispatchActivity;
import com.lorleria.gartedex.ui.activity.PlaninProcessActivity;
import com.lorleria.gartedex.ui.activity.ProcessDetailActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/** The read-only screens of the plans: process steps, a step's detail, choosing a land. */
@RunWith(RobolectricTestRunner.class)
public class PlaninProcessActivityTest extends AppTestSupport {

    /**
     * Returns -1 while no adapter is attached, so a wait on a count stays false instead of failing
     * on null.
     */
    private static int count(RecyclerView list) {
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /** Started as PlanInActivity does for the land 一号地 of plan 1. */
    private PlaninProcessActivity openLandOne() {
        // 12.5 is the land area, which reaches the dispatch intent as plantArea.
        Intent intent = new Intent(context(), PlaninProcessActivity.class)
                .putExtra("landId", "1").putExtra("planId", "1").putExtra("landares", 12.5)
                .putExtra("farmId", "1").putExtra("catalogId", "1").putExtra("categoryId", "11")
                .putExtra("catalogname", "蔬菜").putExtra("categoryname", "番茄")
                .putExtra("farmname", "东湖基地").putExtra("name", "一号地");
        return Robolectric.buildActivity(PlaninProcessActivity.class, intent).setup().get();
    }

    @Test
    public void listsStepsAndOpensThemByStatus() {
        loginAs("13800000001");
        PlaninProcessActivity activity = openLandOne();
        RecyclerView list = activity.findViewById(R.id.rv_planin_process);
        idleUntil(() -> count(list) == 3);
        PlanViews.laidOut(list);
        assertEquals("整地", ((TextView) list.getChildAt(0).findViewById(R.id.tv_process_name)).getText().toString());

        // Rows 0 and 1 open different screens: the first opens its detail with planprocessId 1,
        // the second opens the dispatch form.
        list.getChildAt(0).performClick();
        Intent detail = nextStarted(activity);
        assertEquals(ProcessDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra("planprocessId"));

        list.getChildAt(1).performClick();
        Intent dispatch = nextStarted(activity);
        assertEquals(PlaninDispatchActivity.class.getName(), dispatch.getComponent().getClassName());
        // The form is editable but its unit is fixed; it carries the step name, the 12.5 area and
        // the step's one planned resource as a serialized list.
        assertTrue(dispatch.getBooleanExtra("iseditor", false));
        assertFalse(dispatch.getBooleanExtra("iseditorUnit", false));
        assertEquals("施底肥", dispatch.getStringExtra("processname"));
        assertEquals(12.5, dispatch.getDoubleExtra("plantArea", 0), 0.001);
        assertEquals(1, ((List<?>) dispatch.getSerializableExtra("resourcelist")).size());
    }

    @Test
    public void aStepAwaitingConfirmationShowsItsOwnPlannedDates() {
        loginAs("13800000001");
        // A CONFIRMING order for plan process 2, the second row's step, is inserted before the
        // list opens so that the first load sees it.
        JsonObject order = new JsonObject();
        order.addProperty("companyId", 1);
        order.addProperty("plantOrderType", 2);
        order.addProperty("planProcessId", 2);
        order.addProperty("planExcuteAmount", 12.5);
        order.addProperty("status", "CONFIRMING");
        backend.store().insert("plantOrders", order);
        PlaninProcessActivity activity = openLandOne();
        RecyclerView list = activity.findViewById(R.id.rv_planin_process);
        idleUntil(() -> count(list) == 3);
        PlanViews.laidOut(list);
        // With such an order present, the second row shows the yqsj label followed by that step's
        // planned date range.
        assertEquals(activity.getString(R.string.yqsj) + "2026-03-01~2026-03-03",
                ((TextView) list.getChildAt(1).findViewById(R.id.tv_process_text)).getText().toString());
    }

    @Test
    public void showsAStepsDispatchDetail() {
        loginAs("13800000001");
        Intent intent = new Intent(context(), ProcessDetailActivity.class)
                .putExtra("planprocessId", "1").putExtra("farmId", "1").putExtra("processname", "整地");
        ProcessDetailActivity activity = Robolectric.buildActivity(ProcessDetailActivity.class, intent).setup().get();
        // The executor name appearing is the sign that the detail has loaded.
        idleUntil(() -> PlanViews.text(activity, R.id.tv_choose_procedure).equals("李明"));
        assertEquals("东湖基地—一号地", PlanViews.text(activity, R.id.tv_choose_land));
        assertEquals("蔬菜-番茄", PlanViews.text(activity, R.id.tv_choose_crop));
        // The detail appends the unit to the area and shows the date without a time.
        assertEquals("12.5亩", PlanViews.text(activity, R.id.tv_choose_execution));
        assertEquals("2026-02-10", PlanViews.text(activity, R.id.tv_start_time));
        // Here the resources sit in a ListView rather than a RecyclerView, so the count comes from
        // getCount.
        android.widget.ListView resources = activity.findViewById(R.id.rv_resource_list);
        assertEquals(1, resources.getAdapter().getCount());
    }

    @Test
    public void choosesAFarmAndOneOfItsLands() {
        loginAs("13800000001");
        Intent intent = new Intent(context(), LandChooseActivity.class).putExtra("startDate", "2026-12-16").putExtra("endDate", "2026-12-16");
        LandChooseActivity activity = Robolectric.buildActivity(LandChooseActivity.class, intent).setup().get();
        ExpandableListView list = activity.findViewById(R.id.el_landchoose);
        // The two farms are the expandable groups.
        idleUntil(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == 2);
        // performItemClick takes flat positions: position 1 is the second farm's group, which
        // expands; after that, position 2 is that farm's first land, which gets chosen.
        list.performItemClick(null, 1, 0);
        assertTrue(list.isGroupExpanded(1));
        list.performItemClick(null, 2, 0);
        // Choosing a land sets RESULT_OK and finishes; every value returns as a String, the area
        // as 20.0 and the farm id under the key framid.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("西山基地", result.getStringExtra("farmname"));
        assertEquals("山坡地", result.getStringExtra("landname"));
        assertEquals("2", result.getStringExtra("framid"));
        assertEquals("3", result.getStringExtra("landid"));
        assertEquals("20.0", result.getStringExtra("landareas"));
    }
}
