/*
 * Checks the day list screen for one calendar day across all bases in its work and photo tabs. It
 * also follows the path from the month calendar into that list and on to a planned work's order.
 * The list helper finds the expandable list inside the first fragment of the given class that has
 * a view, and returns null until one is built, so the waits can poll on it. The last test starts
 * at the month screen and creates each next screen from the intent the previous one started.
 */
package com.lorleria.gartedex.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import com.gartedex.utils.PreferencesUtils;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.support.AppTestSupport;
import com.lorleria.gartedex.ui.activity.FarmWorkListActivity;
import com.lorleria.gartedex.ui.activity.PlanReceiptActivity;
import com.lorleria.gartedex.ui.activity.WorkBasicActivity;
import com.lorleria.gartedex.ui.farmrecord.FarmPhotoFragment;
import com.lorleria.gartedex.ui.farmrecord.FarmWorkFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** One day of the month overview, opened as FarmWorkAdapter2 opens it (all bases: ID "0"). */
@RunWith(RobolectricTestRunner.class)
public class FarmWorkListActivityTest extends AppTestSupport {

    private FarmWorkListActivity open(int typ) {
        loginAs("13800000001");
        Intent intent = new Intent(context(), FarmWorkListActivity.class);
        // TYP picks the starting tab: 0 for the work list and 1 for the photos, as the tests use
        // it.
        intent.putExtra("TYP", typ);
        intent.putExtra("MONTH", "5");
        // The title joins MONTH and DATE with a slash and then NONGLI, as listsTheDaysWorkByBase
        // asserts.
        intent.putExtra("DATE", "6");
        intent.putExtra("JIEQI", "");
        intent.putExtra("NONGLI", "三月二十");
        intent.putExtra("date", "2026-05-06");
        intent.putExtra("ID", "0");
        return Robolectric.buildActivity(FarmWorkListActivity.class, intent).setup().get();
    }

    private static ExpandableListView list(FarmWorkListActivity activity, Class<? extends Fragment> page) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // A fragment of the class can be present before its view exists; requiring a view
            // keeps findViewById from being called on null.
            if (page.isInstance(fragment) && fragment.getView() != null) {
                return fragment.getView().findViewById(R.id.el_landchoose);
            }
        }
        return null;
    }

    @Test
    public void listsTheDaysWorkByBase() {
        FarmWorkListActivity activity = open(0);
        assertEquals("5/6 三月二十", activity.getTitleView().getText().toString());
        idleUntil(() -> list(activity, FarmWorkFragment.class) != null
                && list(activity, FarmWorkFragment.class).getExpandableListAdapter() != null);
        ExpandableListAdapter adapter = list(activity, FarmWorkFragment.class).getExpandableListAdapter();
        // One base group, holding two works on that day.
        assertEquals(1, adapter.getGroupCount());
        assertEquals(2, adapter.getChildrenCount(0));
    }

    @Test
    public void listsTheDaysPhotosByBase() {
        FarmWorkListActivity activity = open(1);
        idleUntil(() -> list(activity, FarmPhotoFragment.class) != null
                && list(activity, FarmPhotoFragment.class).getExpandableListAdapter() != null);
        ExpandableListAdapter adapter = list(activity, FarmPhotoFragment.class).getExpandableListAdapter();
        assertEquals(1, adapter.getGroupCount());
        // the first base opens by itself and shows its photos in a grid
        idleUntil(() -> {
            GridView grid = list(activity, FarmPhotoFragment.class).findViewById(R.id.gv_addland);
            // The grid sits inside the first group, which expands by itself, so it is found only
            // once that group shows; its two children are the base's photos for the day.
            return grid != null && grid.isShown() && grid.getChildCount() == 2;
        });
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Month overview → 7 May → its day list: every row prints its amount and times; the planned 浇水 opens its own order. */
    @Test
    public void theCalendarDaysPlannedWorkOpensItsOrder() {
        loginAs("13800000001");
        // The saved User date preference picks the month the calendar opens on, giving 31 day
        // cells where position 6 is the seventh day.
        PreferencesUtils.putValue(context(), "User", "date", "2026-05-07");
        WorkBasicActivity month = Robolectric.buildActivity(WorkBasicActivity.class).setup().get();
        idleUntil(() -> WorkBasicActivityTest.days(month) != null && WorkBasicActivityTest.days(month).getAdapter() != null && WorkBasicActivityTest.days(month).getAdapter().getItemCount() == 31);
        // Scrolling first makes the RecyclerView bind position 6, so its view holder can be read.
        WorkBasicActivityTest.days(month).scrollToPosition(6);
        idleUntil(() -> WorkBasicActivityTest.days(month).findViewHolderForAdapterPosition(6) != null);
        View day = WorkBasicActivityTest.days(month).findViewHolderForAdapterPosition(6).itemView;
        assertEquals("田间巡查、采收、修剪、浇水", text(day, R.id.tv_procedure));
        day.findViewById(R.id.rv_top).performClick();

        // nextStarted gives the intent the calendar started; Robolectric does not launch it, so
        // the day list is built from it here.
        FarmWorkListActivity activity = Robolectric.buildActivity(FarmWorkListActivity.class, nextStarted(month)).setup().get();
        idleUntil(() -> list(activity, FarmWorkFragment.class) != null
                && list(activity, FarmWorkFragment.class).getExpandableListAdapter() != null);
        ExpandableListView list = list(activity, FarmWorkFragment.class);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        View watering = null;
        int group = -1;
        int child = -1;
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                View row = adapter.getChildView(g, c, false, null, list);
                // Each assertion uses the field's own text as its message, so a failure shows
                // which row printed null.
                for (int id : new int[]{R.id.tv_title, R.id.tv_unit, R.id.tv_pdr_time, R.id.tv_zxr_time}) {
                    assertFalse(text(row, id), text(row, id).contains("null"));
                }
                // If several rows are titled with the watering work, the last one found wins.
                if (text(row, R.id.tv_title).equals("浇水")) {
                    watering = row;
                    group = g;
                    child = c;
                }
            }
        }
        assertNotNull(watering);
        // The planned work prints its amount as 0/8 with the area unit.
        assertEquals("0/8亩", text(watering, R.id.tv_unit));
        // The group is expanded first so getFlatListPosition gives the child a real flat position;
        // the click then goes through the list's child-click handling.
        list.expandGroup(group);
        list.performItemClick(watering, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child)), child);
        Intent opened = nextStarted(activity);
        assertEquals(PlanReceiptActivity.class.getName(), opened.getComponent().getClassName());
        PlanReceiptActivity receipt = Robolectric.buildActivity(PlanReceiptActivity.class, opened).setup().get();
        // The order screen loads its land asynchronously; the land name appearing marks that load
        // as done.
        idleUntil(() -> ((TextView) receipt.findViewById(R.id.tv_choose_land)).getText().toString().equals("二号地"));
        assertEquals("浇水", receipt.getTitleView().getText().toString());
    }
}
