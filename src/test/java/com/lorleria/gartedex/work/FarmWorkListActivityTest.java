package com.lorleria.gartedex.work;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.support.AppTestSupport;
import com.lorleria.gartedex.ui.activity.FarmWorkListActivity;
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
        intent.putExtra("TYP", typ);
        intent.putExtra("MONTH", "5");
        intent.putExtra("DATE", "6");
        intent.putExtra("JIEQI", "");
        intent.putExtra("NONGLI", "三月二十");
        intent.putExtra("date", "2026-05-06");
        intent.putExtra("ID", "0");
        return Robolectric.buildActivity(FarmWorkListActivity.class, intent).setup().get();
    }

    private static ExpandableListView list(FarmWorkListActivity activity, Class<? extends Fragment> page) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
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
            return grid != null && grid.isShown() && grid.getChildCount() == 2;
        });
    }
}
