/*
 * Tests the farm progress screen, which takes its whole filter (date range, farm ids, process,
 * crop and unit) from Intent extras. processRow builds those extras, varying only the process id
 * and type, and each test builds the activity with them after a login. One test waits for the
 * ExpandableListView adapter and reads the first group's bean. The other expects the wsj toast
 * when type "1" is requested.
 */
package com.lorleria.gartedex.sign;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ExpandableListView;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.mvp.model.FarmProgressBean;
import com.lorleria.gartedex.support.AppTestSupport;
import com.lorleria.gartedex.ui.activity.FarmProgressActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FarmProgressActivityTest extends AppTestSupport {

    @Before
    public void login() {
        loginAs("13800000001");
    }

    /** The Intent WrokProgressActivity sends for the 施肥 row over all bases. */
    private static Intent processRow(String processId, String type) {
        // farmids lists both farms with a trailing comma. starttime and endtime also become the
        // screen title, joined by a tilde, as the first test asserts.
        return new Intent(context(), FarmProgressActivity.class)
                .putExtra("type", type).putExtra("starttime", "2026-10-01").putExtra("endtime", "2026-12-05")
                .putExtra("farmids", "1,2,").putExtra("gxname", "施肥").putExtra("categoryId", "11")
                .putExtra("cropname", "蔬菜_番茄").putExtra("farmname", "全部基地").putExtra("unitname", "亩")
                .putExtra("unitid", "5").putExtra("processId", processId);
    }

    @Test
    public void showsTheProcessProgressPerFarm() {
        FarmProgressActivity activity = Robolectric.buildActivity(FarmProgressActivity.class, processRow("31", "0")).setup().get();
        ExpandableListView list = activity.findViewById(R.id.lv_farmprogress);
        idleUntil(() -> list.getExpandableListAdapter() != null);

        assertEquals("2026-10-01~2026-12-05", activity.getTitleView().getText().toString());
        // Although two farms are requested, type "0" yields a single group: one farm with planned
        // 50, real 44 and two child rows.
        assertEquals(1, list.getExpandableListAdapter().getGroupCount());
        FarmProgressBean.DataBean farm = (FarmProgressBean.DataBean) list.getExpandableListAdapter().getGroup(0);
        assertEquals("东湖基地", farm.getFarmName());
        assertEquals(50.0, farm.getPlanAmount(), 0.001);
        assertEquals(44.0, farm.getRealAmount(), 0.001);
        assertEquals(2, list.getExpandableListAdapter().getChildrenCount(0));
    }

    @Test
    public void saysSoWhenNothingMatches() {
        Robolectric.buildActivity(FarmProgressActivity.class, processRow("31", "1")).setup();
        // No view is checked here; the wait ends once the latest toast equals the wsj string.
        idleUntil(() -> context().getString(R.string.wsj).equals(latestToast()));
    }
}
