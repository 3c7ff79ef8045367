/*
 * Exercises PlaninDispatchActivity, the form that turns one step of a planting plan into a work
 * order. The form is started only from the intent PlaninProcessActivity actually sends when a step
 * row is tapped. stepIntent opens the step list for land 1 of plan 1, waits for its three steps
 * and clicks one; open then waits for the unit 亩 as the sign that the step has loaded. Tests fill
 * the form, with the executor from AddPeopleActivity and resources from AddResourceActivity, then
 * commit or go back. They check the toasts, the dialogs and the rows the backend store holds.
 */
package com.lorleria.gartedex.plan;

import static com.lorleria.gartedex.plan.PlanViews.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.support.AppTestSupport;
import com.lorleria.gartedex.ui.activity.AddPeopleActivity;
import com.lorleria.gartedex.ui.activity.AddResourceActivity;
import com.lorleria.gartedex.ui.activity.PlaninDispatchActivity;
import com.lorleria.gartedex.ui.activity.PlaninProcessActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import standin.backend.Store;

@RunWith(RobolectricTestRunner.class)
public class PlaninDispatchActivityTest extends AppTestSupport {

    /** The Intent that the step list sends for one of plan 1's steps on land 1 (0 整地, 1 施底肥, 2 定植). */
    private Intent stepIntent(int step) {
        // These extras match those PlaninProcessActivityTest uses; the land area 12.5 is the limit
        // the entered amount is later checked against.
        Intent intent = new Intent(context(), PlaninProcessActivity.class)
                .putExtra("landId", "1").putExtra("planId", "1").putExtra("landares", 12.5)
                .putExtra("farmId", "1").putExtra("catalogId", "1").putExtra("categoryId", "11")
                .putExtra("catalogname", "蔬菜").putExtra("categoryname", "番茄")
                .putExtra("farmname", "东湖基地").putExtra("name", "一号地");
        PlaninProcessActivity steps = Robolectric.buildActivity(PlaninProcessActivity.class, intent).setup().get();
        RecyclerView list = steps.findViewById(R.id.rv_planin_process);
        // This land has three steps, and the index passed in picks row 0, 1 or 2.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        // Rows exist only after layout; the intent the click starts carries the step's data and
        // its planned resources.
        PlanViews.laidOut(list).getChildAt(step).performClick();
        return nextStarted(steps);
    }

    private PlaninDispatchActivity open(Intent intent) {
        PlaninDispatchActivity activity = Robolectric.buildActivity(PlaninDispatchActivity.class, intent).setup().get();
        // Waiting for the unit to show lets each test act only once the form is filled.
        idleUntil(() -> text(activity, R.id.tv_choose_unit).equals("亩"));
        return activity;
    }

    /**
     * The people screen must be sent farm 1, and its result carries the chosen person's id and
     * NAME.
     */
    private static void pickExecutor(PlaninDispatchActivity activity, String id, String name) {
        activity.findViewById(R.id.rl_choose_people).performClick();
        Intent people = nextStarted(activity);
        assertEquals(AddPeopleActivity.class.getName(), people.getComponent().getClassName());
        assertEquals("1", people.getStringExtra("farmId"));
        shadowOf(activity).receiveResult(people, Activity.RESULT_OK, new Intent().putExtra("id", id).putExtra("NAME", name));
    }

    @Test
    public void showsAStepReadOnly() {
        loginAs("13800000001");
        // iseditor false opens the step for viewing only, without a commit button.
        Intent intent = stepIntent(1).putExtra("iseditor", false);
        PlaninDispatchActivity activity = open(intent);
        // Farm and land are joined by a dash and catalog and category by an underscore, unlike the
        // hyphen the order screens use.
        assertEquals("东湖基地—一号地", text(activity, R.id.tv_choose_land));
        assertEquals("蔬菜_番茄", text(activity, R.id.tv_choose_crop));
        // The date separator is normalised first, so the check holds whether the date is shown
        // dotted or dashed.
        assertEquals("2026-03-01 00:00", text(activity, R.id.tv_start_time).replace(".", "-"));
        assertEquals("每亩复合肥40公斤", text(activity, R.id.et_field_remark));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_commit).getVisibility());
        // The step's one planned resource is listed.
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.rv_resource_list)).getAdapter().getItemCount());
    }

    @Test
    public void addsAResourceOnceOnly() {
        loginAs("13800000001");
        PlaninDispatchActivity activity = open(stepIntent(1));
        RecyclerView resources = activity.findViewById(R.id.rv_resource_list);
        activity.findViewById(R.id.iv_add_resource_true).performClick();
        Intent add = nextStarted(activity);
        assertEquals(AddResourceActivity.class.getName(), add.getComponent().getClassName());
        // Typ PlanIn marks the request as coming from this screen.
        assertEquals("PlanIn", add.getStringExtra("Typ"));
        // Resource 4 is not listed yet, so a second row appears.
        shadowOf(activity).receiveResult(add, Activity.RESULT_OK, new Intent().putExtra("resourceID", "4"));
        idleUntil(() -> resources.getAdapter().getItemCount() == 2);

        // Returning the same resource again gives the gzyytj toast and leaves two rows, so each
        // resource is listed at most once.
        shadowOf(activity).receiveResult(add, Activity.RESULT_OK, new Intent().putExtra("resourceID", "4"));
        assertEquals(activity.getString(R.string.gzyytj), latestToast());
        assertEquals(2, resources.getAdapter().getItemCount());
    }

    @Test
    public void dispatchesTheStepAsAWorkOrder() {
        loginAs("13800000001");
        PlaninDispatchActivity activity = open(stepIntent(1));
        ((EditText) activity.findViewById(R.id.et_choose_execution)).setText("6");
        pickExecutor(activity, "101", "李明");
        assertEquals("李明", text(activity, R.id.tv_choose_people));
        // two more resources; the amounts typed into the first rows stay when the last is removed
        RecyclerView resources = activity.findViewById(R.id.rv_resource_list);
        // Each pass notes the row count, adds one resource and waits for exactly one more row
        // before the next addition.
        for (String id : new String[] {"4", "2"}) {
            int rows = resources.getAdapter().getItemCount();
            activity.findViewById(R.id.iv_add_resource_true).performClick();
            shadowOf(activity).receiveResult(nextStarted(activity), Activity.RESULT_OK, new Intent().putExtra("resourceID", id));
            idleUntil(() -> resources.getAdapter().getItemCount() == rows + 1);
        }
        // Row 0 is the step's own resource 1 and row 1 the added resource 4; row 2, resource 2, is
        // deleted below.
        EditText perArea = PlanViews.laidOut(resources).getChildAt(0).findViewById(R.id.et_addresource1);
        // The field must accept focus before typing, as it would when a user taps it.
        assertTrue(perArea.requestFocus());
        perArea.setText("300");
        ((EditText) resources.getChildAt(0).findViewById(R.id.et_addresource3)).setText("4.2");
        EditText amount = resources.getChildAt(1).findViewById(R.id.et_addresource1);
        assertTrue(amount.requestFocus());
        amount.setText("450");
        // Removing the last row must keep the values typed in the other rows, which the three
        // checks after the new layout confirm.
        resources.getChildAt(2).findViewById(R.id.iv_addresource_delete).performClick();
        PlanViews.laidOut(resources);
        assertEquals(2, resources.getChildCount());
        assertEquals("300", ((EditText) resources.getChildAt(0).findViewById(R.id.et_addresource1)).getText().toString());
        assertEquals(4.2, Double.parseDouble(((EditText) resources.getChildAt(0).findViewById(R.id.et_addresource3)).getText().toString()), 0.001);
        assertEquals("450", ((EditText) resources.getChildAt(1).findViewById(R.id.et_addresource1)).getText().toString());

        // A valid form commits without a confirmation dialog, and the screen then closes with the
        // gdypf toast.
        activity.findViewById(R.id.tv_commit).performClick();
        idleUntil(activity::isFinishing);
        assertEquals(activity.getString(R.string.gdypf), latestToast());
        // Row 1 of the step list has plan process id 2, so the new order is found by that id and
        // there must be exactly one.
        List<JsonObject> orders = backend.store().rows("plantOrders", row -> Store.text(row, "planProcessId").equals("2"));
        assertEquals(1, orders.size());
        JsonObject order = orders.get(0);
        assertEquals("101", Store.text(order, "executorId"));
        // The planned amount is the 6 typed, the order waits in CONFIRMING, and its history starts
        // with a row for that 6.
        assertEquals(6.0, order.get("planExcuteAmount").getAsDouble(), 0.001);
        assertEquals("CONFIRMING", Store.text(order, "status"));
        assertEquals(6.0, backend.store().find("plantOrderHistory", "plantOrderId", Store.text(order, "id")).get("excuteAmount").getAsDouble(), 0.001);
        // Only the two remaining resources are stored, in row order, each with the amount typed
        // into its first field: 300 for resource 1 and 450 for resource 4.
        assertEquals(2, order.getAsJsonArray("resourceRecords").size());
        assertEquals("1", Store.text(order.getAsJsonArray("resourceRecords").get(0).getAsJsonObject(), "resourceId"));
        assertEquals(300.0, order.getAsJsonArray("resourceRecords").get(0).getAsJsonObject().get("amount").getAsDouble(), 0.001);
        JsonObject typed = order.getAsJsonArray("resourceRecords").get(1).getAsJsonObject();
        assertEquals("4", Store.text(typed, "resourceId"));
        assertEquals(450.0, typed.get("amount").getAsDouble(), 0.001);
        // A work notice is created for the new order.
        assertNotNull(backend.store().find("workNotices", "workId", Store.text(order, "id")));
    }

    @Test
    public void checksAreaAndExecutorBeforeDispatch() {
        loginAs("13800000001");
        PlaninDispatchActivity activity = open(stepIntent(2));
        EditText area = activity.findViewById(R.id.et_choose_execution);
        // Committing with nothing typed gives qsryqzxl, and so does committing zero.
        activity.findViewById(R.id.tv_commit).performClick();
        assertEquals(activity.getString(R.string.qsryqzxl), latestToast());
        area.setText("0");
        activity.findViewById(R.id.tv_commit).performClick();
        assertEquals(activity.getString(R.string.qsryqzxl), latestToast());
        // 13 exceeds the land's 12.5, so the field is cleared at once with the zxldydkmj toast,
        // without any commit.
        area.setText("13");
        assertEquals(activity.getString(R.string.zxldydkmj), latestToast());
        assertEquals("", area.getText().toString());
        // 11 fits within the area, so the next missing item, the executor, gives qxzzxz.
        area.setText("11");
        activity.findViewById(R.id.tv_commit).performClick();
        assertEquals(activity.getString(R.string.qxzzxz), latestToast());

        pickExecutor(activity, "102", "王芳");
        activity.findViewById(R.id.tv_commit).performClick();
        // With every field filled, the commit still stops at a dialog with the pdmjdyzzmj text,
        // and no order for plan process 3 is written.
        idleUntil(() -> PlanViews.inLatestDialog(activity.getString(R.string.pdmjdyzzmj)) != null);
        assertTrue(backend.store().rows("plantOrders", row -> Store.text(row, "planProcessId").equals("3")).isEmpty());

        // The title bar's back button on a filled form brings up the xxwtj dialog and leaves the
        // activity open.
        activity.findViewById(R.id.iv_base_back).performClick();
        assertNotNull(PlanViews.inLatestDialog(activity.getString(R.string.xxwtj)));
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void theBackKeyAsksBeforeDiscardingTheFormAndKeepsItOpen() {
        loginAs("13800000001");
        PlaninDispatchActivity activity = open(stepIntent(1));
        ((EditText) activity.findViewById(R.id.et_choose_execution)).setText("6");
        // Both halves of the key press are sent, because Android acts on the back key at its
        // key-up after a tracked key-down.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // As with the title bar's back button, the xxwtj dialog appears and the form stays open.
        assertNotNull(PlanViews.inLatestDialog(activity.getString(R.string.xxwtj)));
        assertTrue(!activity.isFinishing());
    }
}
