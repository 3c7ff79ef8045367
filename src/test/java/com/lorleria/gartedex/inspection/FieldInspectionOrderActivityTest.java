/*
 * Robolectric tests for dispatching an inspection order and for the worker chooser it uses. The
 * dispatch test answers the land, crop and worker choosers in turn, so the worker chooser receives
 * the farm id from the land reply. After commit and confirm it checks the stored order and the
 * worker's notice. The check test shows the order of refusals: land, then crop, then worker. The
 * chooser test opens WorkerChooseActivity directly with a preselected worker and with a farm that
 * has no workers.
 */
package com.lorleria.gartedex.inspection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.support.AppTestSupport;
import com.lorleria.gartedex.ui.activity.FieldInspectionOrderActivity;
import com.lorleria.gartedex.ui.activity.WorkerChooseActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import standin.backend.Store;

@RunWith(RobolectricTestRunner.class)
public class FieldInspectionOrderActivityTest extends AppTestSupport {

    private static void click(Activity activity, int id) {
        ((View) Views.find(activity, id)).performClick();
    }

    @Test
    public void dispatchesAnInspectionOrder() {
        loginAs("13800000001");
        FieldInspectionOrderActivity activity = Robolectric.buildActivity(FieldInspectionOrderActivity.class).setup().get();
        // Order screen: the land reply sets farm "1", land "2".
        click(activity, R.id.rl_fieldinspection_land);
        Intent land = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(land, Activity.RESULT_OK, new Intent().putExtra("farmname", "东湖基地")
                .putExtra("landname", "二号地").putExtra("landid", "2").putExtra("framid", "1"));
        click(activity, R.id.rl_inspection_cropchoose);
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("bigCropName", "蔬菜")
                .putExtra("cropname", "番茄").putExtra("cropbigid", "1").putExtra("cropsmallid", "11"));
        click(activity, R.id.rl_inspection_workerchoose);
        Intent worker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(WorkerChooseActivity.class.getName(), worker.getComponent().getClassName());
        // The farm id "1" handed to the worker chooser comes from the land reply's "framid" extra.
        assertEquals("1", worker.getStringExtra("farmid"));
        // The worker id comes back as the int 101, while the stored order is matched on the text
        // "101".
        shadowOf(activity).receiveResult(worker, Activity.RESULT_OK, new Intent().putExtra("workerid", 101).putExtra("workername", "李明"));
        assertEquals("李明", Views.text(activity, R.id.tv_fieldinspection_workername));
        click(activity, R.id.tv_field_ordercommit);
        Views.inLatestDialog(activity.getString(R.string.qd)).performClick();
        // Success is shown in an R.string.gdypf dialog rather than a toast.
        idleUntil(() -> Views.inLatestDialog(activity.getString(R.string.gdypf)) != null);
        List<JsonObject> orders = backend.store().rows("works", row -> Store.text(row, "type").equals("4")
                && Store.text(row, "executorId").equals("101"));
        assertEquals(1, orders.size());
        // A dispatched order is stored as EXECUTING for the chosen executor, with one notice for
        // that worker.
        assertEquals("EXECUTING", Store.text(orders.get(0), "status"));
        assertEquals("二号地", Store.text(orders.get(0), "landName"));
        assertEquals(1, backend.store().rows("workNotices", row -> Store.text(row, "userId").equals("101")).size());
    }

    @Test
    public void checksLandCropAndWorker() {
        loginAs("13800000001");
        FieldInspectionOrderActivity activity = Robolectric.buildActivity(FieldInspectionOrderActivity.class).setup().get();
        click(activity, R.id.tv_field_ordercommit);
        // Before a land is chosen, both the commit and the worker row give the same
        // R.string.qxxzxjdk refusal, so choosing a worker requires a land.
        assertEquals(activity.getString(R.string.qxxzxjdk), latestToast());
        click(activity, R.id.rl_inspection_workerchoose);
        assertEquals(activity.getString(R.string.qxxzxjdk), latestToast());
        click(activity, R.id.rl_fieldinspection_land);
        Intent land = shadowOf(activity).getNextStartedActivityForResult().intent;
        // 2025's rice has ended, so the land offers no crop to fill in
        shadowOf(activity).receiveResult(land, Activity.RESULT_OK, new Intent().putExtra("farmname", "西山基地")
                .putExtra("landname", "山坡地").putExtra("landid", "3").putExtra("framid", "2"));
        click(activity, R.id.tv_field_ordercommit);
        String toast = latestToast();
        // Either refusal passes: R.string.qxzzzw if no crop was filled in from the land, otherwise
        // the crop check passes and the worker check (R.string.qxzzxz) refuses.
        if (!toast.equals(activity.getString(R.string.qxzzzw))) {
            // the land's one crop was filled in
            assertEquals(activity.getString(R.string.qxzzxz), toast);
        }
        click(activity, R.id.rl_inspection_cropchoose);
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("bigCropName", "蔬菜")
                .putExtra("cropname", "黄瓜").putExtra("cropbigid", "1").putExtra("cropsmallid", "12"));
        click(activity, R.id.tv_field_ordercommit);
        // With land and crop set, the worker is the last missing input.
        assertEquals(activity.getString(R.string.qxzzxz), latestToast());
    }

    @Test
    public void choosesOneWorkerOfTheFarm() {
        loginAs("13800000001");
        // The preselected worker id is passed as the text "101", while the chooser's result
        // carries an int.
        Intent intent = new Intent(context(), WorkerChooseActivity.class).putExtra("workerid", "101")
                .putExtra("farmname", "东湖基地").putExtra("farmid", "1");
        WorkerChooseActivity activity = Robolectric.buildActivity(WorkerChooseActivity.class, intent).setup().get();
        GridView grid = Views.find(activity, R.id.gv_workerchoose);
        idleUntil(() -> grid.getAdapter() != null);
        assertEquals(3, grid.getAdapter().getCount());
        // Of the farm's three workers, position 1 is checked because it matches the preselected
        // id.
        assertEquals(true, checkBox(grid.getAdapter().getView(1, null, grid)).isChecked());
        // Checking another worker returns at once: RESULT_OK with that worker's int id 102 and
        // name, with no separate confirm step.
        checkBox(grid.getAdapter().getView(2, null, grid)).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(102, shadowOf(activity).getResultIntent().getIntExtra("workerid", -1));
        assertEquals("王芳", shadowOf(activity).getResultIntent().getStringExtra("workername"));

        // a farm without workers
        Intent empty = new Intent(context(), WorkerChooseActivity.class).putExtra("workerid", "-1")
                .putExtra("farmname", "无人基地").putExtra("farmid", "9");
        Robolectric.buildActivity(WorkerChooseActivity.class, empty).setup();
        // A farm with no workers produces the R.string.gjdxzwzxz toast instead of a grid.
        idleUntil(() -> context().getString(R.string.gjdxzwzxz).equals(latestToast()));
    }

    /**
     * Returns the first CheckBox in depth-first child order, or null if the subtree has none, so a
     * row's own check box is found wherever the layout nests it.
     */
    private static CheckBox checkBox(View view) {
        if (view instanceof CheckBox) {
            return (CheckBox) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                CheckBox found = checkBox(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
