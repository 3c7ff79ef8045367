/*
 * Tests the temporary work-order screen. The land, crop, process, executor and resources each come
 * from another activity: the helpers check the Intent the screen started and hand back the result
 * that activity would send. Each choice feeds the next one. The crop chooser gets the land id, the
 * process chooser gets the crop's catalogue id and the executor chooser gets the land's farm id,
 * so the helpers run in that order. The tests cover clearing the process when the period changes,
 * the mu cap on the amount, duplicate resources, a full dispatch written to the backend, and the
 * order of the checks before dispatch.
 */
package com.lorleria.gartedex.plan;

import static com.lorleria.gartedex.plan.PlanViews.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.support.AppTestSupport;
import com.lorleria.gartedex.ui.activity.AddPeopleActivity;
import com.lorleria.gartedex.ui.activity.AddResourceActivity;
import com.lorleria.gartedex.ui.activity.ChooseProcessActivity;
import com.lorleria.gartedex.ui.activity.CropChooseActivity;
import com.lorleria.gartedex.ui.activity.LandChooseActivity;
import com.lorleria.gartedex.ui.activity.PlanOutDispatchActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import standin.backend.Store;

@RunWith(RobolectricTestRunner.class)
public class PlanOutDispatchActivityTest extends AppTestSupport {

    private PlanOutDispatchActivity open() {
        loginAs("13800000001");
        PlanOutDispatchActivity activity = Robolectric.buildActivity(PlanOutDispatchActivity.class).setup().get();
        // 亩 in the unit field marks the end of the screen's first load.
        idleUntil(() -> text(activity, R.id.tv_choose_unit).equals("亩"));
        return activity;
    }

    /** Chooses 西山基地—山坡地 (20 mu) as LandChooseActivity answers, then 蔬菜-黄瓜 as CropChooseActivity answers. */
    private static void chooseLand(PlanOutDispatchActivity activity) {
        activity.findViewById(R.id.rl_choose_land).performClick();
        // nextStarted returns the Intent that the click started, and receiveResult delivers the
        // chooser's answer back to the screen.
        Intent land = nextStarted(activity);
        assertEquals(LandChooseActivity.class.getName(), land.getComponent().getClassName());
        shadowOf(activity).receiveResult(land, Activity.RESULT_OK, new Intent().putExtra("landname", "山坡地")
                .putExtra("farmname", "西山基地").putExtra("framid", "2").putExtra("landid", "3").putExtra("landareas", "20.0"));
        // The land shows as the farm name and the land name joined by —.
        assertEquals("西山基地—山坡地", text(activity, R.id.tv_choose_land));
        // the land's own crop may fill in from the crop query; let that answer come first
        long until = System.currentTimeMillis() + 1000;
        // The condition depends only on the clock, so the looper keeps running for about one
        // second.
        idleUntil(() -> System.currentTimeMillis() > until);
        activity.findViewById(R.id.rl_choose_crop).performClick();
        Intent crop = nextStarted(activity);
        assertEquals(CropChooseActivity.class.getName(), crop.getComponent().getClassName());
        // The crop chooser is opened for land 3, the landid just returned.
        assertEquals("3", crop.getStringExtra("landId"));
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("cropname", "黄瓜")
                .putExtra("bigCropName", "蔬菜").putExtra("cropsmallid", "12").putExtra("cropbigid", "1"));
        assertEquals("蔬菜-黄瓜", text(activity, R.id.tv_choose_crop));
    }

    private static void chooseProcess(PlanOutDispatchActivity activity) {
        activity.findViewById(R.id.rl_choose_procedure).performClick();
        Intent process = nextStarted(activity);
        assertEquals(ChooseProcessActivity.class.getName(), process.getComponent().getClassName());
        // cropbigid 1 comes from the crop answer.
        assertEquals("1", process.getStringExtra("cropbigid"));
        shadowOf(activity).receiveResult(process, Activity.RESULT_OK, new Intent().putExtra("process", "搭架").putExtra("processID", "4"));
    }

    private static void chooseExecutor(PlanOutDispatchActivity activity) {
        activity.findViewById(R.id.rl_choose_people).performClick();
        Intent people = nextStarted(activity);
        assertEquals(AddPeopleActivity.class.getName(), people.getComponent().getClassName());
        // farmId 2 comes from the framid in the land answer.
        assertEquals("2", people.getStringExtra("farmId"));
        shadowOf(activity).receiveResult(people, Activity.RESULT_OK, new Intent().putExtra("id", "103").putExtra("NAME", "陈刚"));
    }

    private static void addResource(PlanOutDispatchActivity activity, String id) {
        activity.findViewById(R.id.iv_add_resource_true).performClick();
        Intent add = nextStarted(activity);
        assertEquals(AddResourceActivity.class.getName(), add.getComponent().getClassName());
        // The catalogue is opened with Typ PlanOut here, where AddResourceActivityTest opens it
        // with PlanIn.
        assertEquals("PlanOut", add.getStringExtra("Typ"));
        shadowOf(activity).receiveResult(add, Activity.RESULT_OK, new Intent().putExtra("resourceID", id));
    }

    @Test
    public void aPeriodOutsideTheCropsSeasonClearsTheProcess() {
        PlanOutDispatchActivity activity = open();
        chooseLand(activity);
        chooseProcess(activity);
        assertEquals("搭架", text(activity, R.id.tv_choose_procedure));

        activity.findViewById(R.id.rl_start_time).performClick();
        // Months are passed 1-based: 1 is January, shown as 01.
        PlanViews.pickTime(activity, 2026, 1, 5, 8, 0);
        assertEquals("2026.01.05 08:00", text(activity, R.id.tv_start_time));
        activity.findViewById(R.id.rl_end_time).performClick();
        PlanViews.pickTime(activity, 2026, 2, 10, 18, 0);
        assertEquals("2026.02.10 18:00", text(activity, R.id.tv_end_time));
        // Once the period from 5 January to 10 February is set, the chosen process falls back to
        // the R.string.qxzgx prompt, while the land stays.
        idleUntil(() -> text(activity, R.id.tv_choose_procedure).equals(activity.getString(R.string.qxzgx)));
        assertEquals("西山基地—山坡地", text(activity, R.id.tv_choose_land));

        // a start after the end is refused; the land chooser still gets the start date kept
        activity.findViewById(R.id.rl_start_time).performClick();
        PlanViews.pickTime(activity, 2026, 3, 1, 8, 0);
        // 1 March is after the 10 February end, so it is refused with a toast and the start stays
        // at 5 January.
        assertEquals(activity.getString(R.string.kssjbdyjs), latestToast());
        assertEquals("2026.01.05 08:00", text(activity, R.id.tv_start_time));
        activity.findViewById(R.id.rl_choose_land).performClick();
        // The land chooser gets the kept start as yyyy-MM-dd, though the screen shows it as
        // yyyy.MM.dd HH:mm.
        assertEquals("2026-01-05", nextStarted(activity).getStringExtra("startDate"));
    }

    @Test
    public void unitMuCapsTheAmountAtTheLandArea() {
        PlanOutDispatchActivity activity = open();
        chooseLand(activity);
        // With the unit 亩, the second amount field is shown.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.et_choose_execution2).getVisibility());
        EditText amount = activity.findViewById(R.id.et_choose_execution);
        // 25 is more than the land's 20 mu, so it is refused with a toast and the field is
        // cleared.
        amount.setText("25");
        assertEquals(activity.getString(R.string.zxldydkmj), latestToast());
        assertEquals("", amount.getText().toString());

        activity.findViewById(R.id.tv_choose_unit).performClick();
        // List index 1 is 棚; with that unit the land-area cap does not apply, so 25 stays.
        PlanViews.pickFromListDialog(activity, 1);
        assertEquals("棚", text(activity, R.id.tv_choose_unit));
        assertEquals(View.GONE, activity.findViewById(R.id.et_choose_execution2).getVisibility());
        amount.setText("25");
        assertEquals("25", amount.getText().toString());
    }

    @Test
    public void addsResourcesOnceEach() {
        PlanOutDispatchActivity activity = open();
        RecyclerView resources = activity.findViewById(R.id.rv_resource_list);
        addResource(activity, "1");
        idleUntil(() -> resources.getAdapter().getItemCount() == 1);
        addResource(activity, "1");
        // The second add of resource 1 is refused with a toast; adding 3 then brings the list to
        // two, so the duplicate was never added.
        assertEquals(activity.getString(R.string.gzyytj), latestToast());
        addResource(activity, "3");
        idleUntil(() -> resources.getAdapter().getItemCount() == 2);
    }

    @Test
    public void dispatchesATemporaryWorkOrder() {
        PlanOutDispatchActivity activity = open();
        chooseLand(activity);
        chooseProcess(activity);
        ((EditText) activity.findViewById(R.id.et_choose_execution)).setText("5");
        chooseExecutor(activity);
        RecyclerView resources = activity.findViewById(R.id.rv_resource_list);
        // one after another, as a user adds them: each row is drawn when its resource has loaded
        for (String id : new String[] {"1", "3", "4"}) {
            // The wait counts drawn children, not adapter items, so each row exists before the
            // next resource is added.
            int rows = resources.getChildCount();
            addResource(activity, id);
            idleUntil(() -> resources.getChildCount() == rows + 1);
        }
        ((EditText) resources.getChildAt(1).findViewById(R.id.et_addresource1)).setText("2");
        ((EditText) resources.getChildAt(2).findViewById(R.id.et_addresource1)).setText("3");
        ((EditText) activity.findViewById(R.id.et_field_remark)).setText("人字架");

        activity.findViewById(R.id.tv_commit).performClick();
        idleUntil(activity::isFinishing);
        assertEquals(activity.getString(R.string.gdypf), latestToast());
        // Order type 3 with this land and executor picks out the order this dispatch created.
        List<JsonObject> orders = backend.store().rows("plantOrders", row -> Store.text(row, "plantOrderType").equals("3")
                && Store.text(row, "landId").equals("3") && Store.text(row, "executorId").equals("103"));
        assertEquals(1, orders.size());
        JsonObject order = orders.get(0);
        assertEquals("4", Store.text(order, "processId"));
        // categoryId is the crop's cropsmallid, 12, not its catalogue id.
        assertEquals("12", Store.text(order, "categoryId"));
        assertEquals(5.0, order.get("planExcuteAmount").getAsDouble(), 0.001);
        assertEquals("人字架", Store.text(order, "standards"));
        assertEquals(3, order.getAsJsonArray("resourceRecords").size());
        JsonObject resource = order.getAsJsonArray("resourceRecords").get(0).getAsJsonObject();
        // The first resource row was left as added and must be saved with amount 200.
        assertEquals("200", Store.text(resource, "amount"));
        // The records keep the order in which resources were added: index 2 is resource 4, with
        // the 3 typed into row 2.
        assertEquals("4", Store.text(order.getAsJsonArray("resourceRecords").get(2).getAsJsonObject(), "resourceId"));
        assertEquals("3", Store.text(order.getAsJsonArray("resourceRecords").get(2).getAsJsonObject(), "amount"));
        // The dispatch also creates a work notice keyed by the order's id.
        assertNotNull(backend.store().find("workNotices", "workId", Store.text(order, "id")));
    }

    @Test
    public void checksEachChoiceBeforeDispatch() {
        PlanOutDispatchActivity activity = open();
        View commit = activity.findViewById(R.id.tv_commit);
        commit.performClick();
        assertEquals(activity.getString(R.string.qxzdk), latestToast());
        activity.findViewById(R.id.rl_choose_people).performClick();
        // The executor chooser needs the land's farm, so before a land is chosen it shows the same
        // prompt as the commit.
        assertEquals(activity.getString(R.string.qxzdk), latestToast());
        chooseLand(activity);
        commit.performClick();
        assertEquals(activity.getString(R.string.qxzgx), latestToast());
        chooseProcess(activity);
        commit.performClick();
        assertEquals(activity.getString(R.string.qsryqzxl), latestToast());
        ((EditText) activity.findViewById(R.id.et_choose_execution)).setText("5");
        commit.performClick();
        assertEquals(activity.getString(R.string.qxzzxz), latestToast());
        chooseExecutor(activity);
        addResource(activity, "2");
        RecyclerView resources = activity.findViewById(R.id.rv_resource_list);
        idleUntil(() -> resources.getAdapter().getItemCount() == 1);
        // The list is laid out so that the resource row exists; nothing is typed into it.
        PlanViews.laidOut(resources);
        commit.performClick();
        // The single resource row, left as added, blocks the commit with R.string.zylbnwk.
        assertEquals(activity.getString(R.string.zylbnwk), latestToast());
        // None of the refused commits wrote an order.
        assertTrue(backend.store().rows("plantOrders", row -> Store.text(row, "executorId").equals("103")).isEmpty());
    }
}
