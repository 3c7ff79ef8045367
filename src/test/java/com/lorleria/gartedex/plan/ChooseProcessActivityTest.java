/*
 * Tests the process picker for a crop catalogue. Processes show as labels and can also be found
 * through a search box, and a tapped label or suggestion finishes with the process name and id. A
 * dialog adds a new process to the catalogue. open passes cropbigid 1 and waits for its five
 * labels; with only a "flag" extra, the labels and the add button are hidden and the picker works
 * through search alone. A visitor gets a refusal toast in place of the dialog.
 */
package com.lorleria.gartedex.plan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.support.AppTestSupport;
import com.lorleria.gartedex.ui.activity.ChooseProcessActivity;
import com.lorleria.gartedex.widgets.LabelsView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import standin.backend.Store;

@RunWith(RobolectricTestRunner.class)
public class ChooseProcessActivityTest extends AppTestSupport {

    /** As PlanOutDispatchActivity opens it for the crop catalogue 蔬菜 (id 1, five processes). */
    private ChooseProcessActivity open(String phone) {
        loginAs(phone);
        Intent intent = new Intent(context(), ChooseProcessActivity.class).putExtra("cropbigid", "1");
        ChooseProcessActivity activity = Robolectric.buildActivity(ChooseProcessActivity.class, intent).setup().get();
        LabelsView labels = activity.findViewById(R.id.lv_label);
        // Five labels means the catalogue's processes have loaded.
        idleUntil(() -> labels.getChildCount() == 5);
        return activity;
    }

    @Test
    public void picksOneOfTheCropsProcesses() {
        ChooseProcessActivity activity = open("13800000001");
        LabelsView labels = activity.findViewById(R.id.lv_label);
        // Label index 3 is 搭架 with id 4, and one click returns it with RESULT_OK.
        labels.getChildAt(3).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("搭架", shadowOf(activity).getResultIntent().getStringExtra("process"));
        assertEquals("4", shadowOf(activity).getResultIntent().getStringExtra("processID"));
    }

    @Test
    public void searchesProcessesByName() {
        ChooseProcessActivity activity = open("13800000001");
        ((EditText) activity.findViewById(R.id.edit_clear)).setText("定");
        ListView suggestions = activity.findViewById(R.id.listview_search);
        // The suggestion list must also be visible, so the wait covers both the filtered result
        // and the list being shown.
        idleUntil(() -> suggestions.getAdapter() != null && suggestions.getAdapter().getCount() == 1 && suggestions.getVisibility() == View.VISIBLE);
        suggestions.performItemClick(suggestions.getAdapter().getView(0, null, suggestions), 0, 0);
        assertEquals("定植", shadowOf(activity).getResultIntent().getStringExtra("process"));
        assertEquals("3", shadowOf(activity).getResultIntent().getStringExtra("processID"));
    }

    @Test
    public void flagModeSearchesEveryCropsProcesses() {
        loginAs("13800000001");
        // Only "flag" is passed, with no cropbigid.
        Intent intent = new Intent(context(), ChooseProcessActivity.class).putExtra("flag", "flag");
        ChooseProcessActivity activity = Robolectric.buildActivity(ChooseProcessActivity.class, intent).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.lv_label).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.iv_base_right).getVisibility());
        ((EditText) activity.findViewById(R.id.edit_clear)).setText("晒");
        ListView suggestions = activity.findViewById(R.id.listview_search);
        // Search still finds a match, although no labels are shown in this mode.
        idleUntil(() -> suggestions.getAdapter() != null && suggestions.getAdapter().getCount() == 1);
        suggestions.performItemClick(suggestions.getAdapter().getView(0, null, suggestions), 0, 0);
        assertEquals("晒田", shadowOf(activity).getResultIntent().getStringExtra("process"));
        assertEquals("6", shadowOf(activity).getResultIntent().getStringExtra("processID"));
    }

    @Test
    public void addsANewProcessToTheCrop() {
        ChooseProcessActivity activity = open("13800000001");
        activity.findViewById(R.id.iv_base_right).performClick();
        // The input dialog is reached through the same PlanViews.listDialog helper used for list
        // dialogs.
        EditText input = PlanViews.listDialog(activity).getDialog().findViewById(R.id.dialog_et);
        input.setText("");
        // An empty name is refused with a toast, so the dialog is opened again for the second try.
        PlanViews.listDialog(activity).getDialog().findViewById(R.id.dialog_sure).performClick();
        assertEquals("请填写工序名称", latestToast());

        activity.findViewById(R.id.iv_base_right).performClick();
        input = PlanViews.listDialog(activity).getDialog().findViewById(R.id.dialog_et);
        input.setText("追肥");
        PlanViews.listDialog(activity).getDialog().findViewById(R.id.dialog_sure).performClick();
        LabelsView labels = activity.findViewById(R.id.lv_label);
        // The new process shows up as a sixth label and is stored with catId 1, the catalogue
        // passed in.
        idleUntil(() -> labels.getChildCount() == 6);
        assertNotNull(backend.store().find("workProcesses", "proName", "追肥"));
        assertEquals("1", Store.text(backend.store().find("workProcesses", "proName", "追肥"), "catId"));
    }

    @Test
    public void visitorCannotAddProcesses() {
        ChooseProcessActivity activity = open("13800000002");
        activity.findViewById(R.id.iv_base_right).performClick();
        assertEquals(activity.getString(R.string.syzhwf), latestToast());
        // A null dialog shows that none was opened for the visitor.
        assertNull(PlanViews.listDialog(activity));
    }
}
