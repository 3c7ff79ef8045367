/*
 * Checks the screen that adds a resource to a catalogue category, opened with the category that
 * AddResourceActivity passes. One test fills the name, the main and efficiency units, the
 * efficiency value, the price and the first component value, then expects a baseResources row with
 * those values. The other test walks the validation messages in the order the screen checks them.
 * Units come from a list dialog that fills asynchronously, so pickUnit keeps retrying until the
 * list is ready.
 */
package com.lorleria.gartedex.plan;

import static com.lorleria.gartedex.plan.PlanViews.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.support.AppTestSupport;
import com.lorleria.gartedex.ui.activity.AddNewResourceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import standin.backend.Store;

@RunWith(RobolectricTestRunner.class)
public class AddNewResourceActivityTest extends AppTestSupport {

    /** The Intent that AddResourceActivity's add button sends for its first category. */
    private AddNewResourceActivity open() {
        loginAs("13800000001");
        Intent intent = new Intent(context(), AddNewResourceActivity.class)
                .putExtra("resId", 11).putExtra("resSmallname", "肥料").putExtra("resBigname", "农资").putExtra("resBigId", 1);
        AddNewResourceActivity activity = Robolectric.buildActivity(AddNewResourceActivity.class, intent).setup().get();
        // The title switching to R.string.hl marks the screen as loaded; fields read earlier may
        // still be empty.
        idleUntil(() -> text(activity, R.id.tv_hl_title).equals(activity.getString(R.string.hl)));
        return activity;
    }

    private static void pickUnit(AddNewResourceActivity activity, int view, int index) {
        // Each pass clicks the view again and checks the dialog, and the loop ends once its list
        // holds all four units.
        idleUntil(() -> {
            activity.findViewById(view).performClick();
            android.widget.ListView list = PlanViews.listDialog(activity).getDialog().findViewById(R.id.lv_choosecrop);
            return list.getAdapter().getCount() == 4;
        });
        PlanViews.pickFromListDialog(activity, index);
    }

    @Test
    public void addsAResourceRecord() {
        AddNewResourceActivity activity = open();
        assertEquals("农资 - 肥料", text(activity, R.id.tv_zylx));
        ((EditText) activity.findViewById(R.id.ev_resource_name)).setText("尿素");
        pickUnit(activity, R.id.tv_choose_nuit, 0);
        assertEquals("公斤", text(activity, R.id.tv_choose_nuit));
        pickUnit(activity, R.id.tv_unit_son, 1);
        // Picking the efficiency unit also shows the main unit, 公斤, next to it.
        assertEquals("公斤", text(activity, R.id.rl_nuit_mom));
        ((EditText) activity.findViewById(R.id.et_xlz)).setText("15");
        ((EditText) activity.findViewById(R.id.ev_unitprice)).setText("2.8");
        android.view.ViewGroup components = activity.findViewById(R.id.rv_hl);
        ((EditText) components.getChildAt(0).findViewById(R.id.et_item)).setText("46");

        activity.findViewById(R.id.tv_commit).performClick();
        // The commit finishes the activity with RESULT_OK only after the row is stored, so the
        // lookups below run after the write.
        idleUntil(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        JsonObject added = backend.store().find("baseResources", "resName", "尿素");
        assertNotNull(added);
        // resSubId is the resId extra, 11, and resEffSon is the efficiency unit picked at index 1,
        // 亩.
        assertEquals("11", Store.text(added, "resSubId"));
        assertEquals("公斤", Store.text(added, "resUnit"));
        assertEquals("亩", Store.text(added, "resEffSon"));
        assertEquals("1", Store.text(added, "resEffFlag"));
        assertEquals("1", Store.text(added, "resCostFlag"));
        // The 46 typed into the first component row is stored as conVal of the first component.
        assertEquals("46", Store.text(added.getAsJsonArray("baseResourceComponents").get(0).getAsJsonObject(), "conVal"));
    }

    @Test
    public void checksNameUnitsAndEfficiency() {
        AddNewResourceActivity activity = open();
        // The order of checks is: name, main unit, the efficiency unit once a value is typed, then
        // the value once the unit is picked.
        activity.findViewById(R.id.tv_commit).performClick();
        assertEquals(activity.getString(R.string.qsrzymc1), latestToast());
        ((EditText) activity.findViewById(R.id.ev_resource_name)).setText("尿素");
        activity.findViewById(R.id.tv_commit).performClick();
        assertEquals(activity.getString(R.string.qsrzydw), latestToast());
        pickUnit(activity, R.id.tv_choose_nuit, 0);
        ((EditText) activity.findViewById(R.id.et_xlz)).setText("15");
        activity.findViewById(R.id.tv_commit).performClick();
        assertEquals(activity.getString(R.string.qxzxldw), latestToast());
        ((EditText) activity.findViewById(R.id.et_xlz)).setText("");
        // The value was cleared just before, so once the unit is picked only the missing value is
        // left to report.
        pickUnit(activity, R.id.tv_unit_son, 1);
        activity.findViewById(R.id.tv_commit).performClick();
        assertEquals(activity.getString(R.string.qsrxlz), latestToast());
        // No failed check finishes the screen or writes a row.
        assertTrue(!activity.isFinishing());
        assertNull(backend.store().find("baseResources", "resName", "尿素"));
    }
}
