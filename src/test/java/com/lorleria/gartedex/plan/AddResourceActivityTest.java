/*
 * Tests the resource catalogue picker, which has categories on the left, an expandable list of
 * groups and resources on the right, and a name search. A pick from the list or from the search
 * finishes with the resource id. open logs in, saves the resource permission string under config
 * and permission, and waits until the right list shows its two groups. Both accounts get the same
 * permission list, so the last test shows that only the account decides whether adding a resource
 * is allowed.
 */
package com.lorleria.gartedex.plan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.mvp.model.CropgetResourceBean;
import com.lorleria.gartedex.support.AppTestSupport;
import com.lorleria.gartedex.ui.activity.AddNewResourceActivity;
import com.lorleria.gartedex.ui.activity.AddResourceActivity;
import com.gartedex.utils.PreferenceListUtils;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import standin.backend.Store;

@RunWith(RobolectricTestRunner.class)
public class AddResourceActivityTest extends AppTestSupport {

    private AddResourceActivity open(String phone) {
        loginAs(phone);
        // This list is written for every account, so any difference between accounts below comes
        // from the login alone.
        PreferenceListUtils.saveStringList(context(), "config", "permission", Arrays.asList("app:farmwork:plan:resource"));
        Intent intent = new Intent(context(), AddResourceActivity.class).putExtra("Typ", "PlanIn");
        AddResourceActivity activity = Robolectric.buildActivity(AddResourceActivity.class, intent).setup().get();
        ExpandableListView right = activity.findViewById(R.id.lv_cropchoose_right);
        // The adapter is null until the catalogue loads; two groups is what the first category
        // holds.
        idleUntil(() -> right.getExpandableListAdapter() != null && right.getExpandableListAdapter().getGroupCount() == 2);
        return activity;
    }

    private static String childName(ExpandableListView list, int group, int child) {
        // Children of the right list are catalogue beans, and the cast fails if the adapter holds
        // any other type.
        return ((CropgetResourceBean.DataBean.SubResourcesBean.BaseResourcesBean)
                list.getExpandableListAdapter().getChild(group, child)).getResName();
    }

    @Test
    public void browsesTheCatalogueByCategory() {
        AddResourceActivity activity = open("13800000001");
        ExpandableListView right = activity.findViewById(R.id.lv_cropchoose_right);
        assertEquals("复合肥", childName(right, 0, 0));
        ListView left = activity.findViewById(R.id.lv_cropchoose_left);
        assertEquals(2, left.getAdapter().getCount());
        // The left row is built through getView and its checkbox is clicked, as a tap would; the
        // second category reloads the right list with a single group.
        left.getAdapter().getView(1, null, left).findViewById(R.id.cb_cropchoose_left).performClick();
        idleUntil(() -> right.getExpandableListAdapter().getGroupCount() == 1);
        assertEquals("旋耕机", childName(right, 0, 0));
    }

    @Test
    public void picksAResourceAndMovesItUp() {
        AddResourceActivity activity = open("13800000001");
        ExpandableListView right = activity.findViewById(R.id.lv_cropchoose_right);
        // Flat positions count only visible rows: with the groups collapsed, position 1 is the
        // second group, and a click expands it.
        right.performItemClick(null, 1, 0);
        assertTrue(right.isGroupExpanded(1));
        // Position 2 is now that group's first resource, id 4, and picking it finishes the screen
        // with resourceID 4.
        right.performItemClick(null, 2, 0);
        idleUntil(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("4", shadowOf(activity).getResultIntent().getStringExtra("resourceID"));
        JsonObject picked = backend.store().find("baseResources", "id", "4");
        // Picking also sets the resource's sort to 1 in the backend; the store may hold it as 1.0,
        // hence the replace.
        assertEquals("1", Store.text(picked, "sort").replace(".0", ""));
    }

    @Test
    public void searchesResourcesByName() {
        AddResourceActivity activity = open("13800000001");
        EditText search = activity.findViewById(R.id.edit_clear);
        search.setText("有机");
        ListView suggestions = activity.findViewById(R.id.listview_search);
        // Typing 有机 narrows the suggestions to one, resource 2, and a tap on it returns that id.
        idleUntil(() -> suggestions.getAdapter() != null && suggestions.getAdapter().getCount() == 1);
        suggestions.performItemClick(suggestions.getAdapter().getView(0, null, suggestions), 0, 0);
        idleUntil(activity::isFinishing);
        assertEquals("2", shadowOf(activity).getResultIntent().getStringExtra("resourceID"));
    }

    @Test
    public void addingANewResourceIsForMembersOnly() {
        AddResourceActivity visitor = open("13800000002");
        // The visitor sees the add button, but a click only shows R.string.syzhwf and starts no
        // activity.
        assertEquals(View.VISIBLE, visitor.findViewById(R.id.rl_add).getVisibility());
        visitor.findViewById(R.id.rl_add).performClick();
        assertEquals(visitor.getString(R.string.syzhwf), latestToast());
        assertNull(nextStarted(visitor));

        AddResourceActivity member = open("13800000001");
        member.findViewById(R.id.rl_add).performClick();
        Intent add = nextStarted(member);
        assertEquals(AddNewResourceActivity.class.getName(), add.getComponent().getClassName());
        // For the member, the click opens AddNewResourceActivity for the first category: sub id 11
        // under big category 1.
        assertEquals(11, add.getIntExtra("resId", 0));
        assertEquals("肥料", add.getStringExtra("resSmallname"));
        assertEquals("农资", add.getStringExtra("resBigname"));
        assertEquals(1, add.getIntExtra("resBigId", 0));
    }
}
