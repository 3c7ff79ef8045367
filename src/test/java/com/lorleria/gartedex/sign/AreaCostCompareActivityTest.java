/*
 * Checks the screen comparing planned and real cost per mu. A user is logged in before each test,
 * the activity is built, and the test idles until the ListView adapter holds the expected count
 * and the totals are filled. The ListView's adapter also counts header rows, so the farm helper
 * skips past them when reading a row's bean. Range changes go through the time popup, and the
 * empty case is made by deleting cost records from the backend store before the screen loads.
 */
package com.lorleria.gartedex.sign;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.mvp.model.AreaCostDataBean;
import com.lorleria.gartedex.support.AppTestSupport;
import com.lorleria.gartedex.ui.activity.AreaCostCompareActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AreaCostCompareActivityTest extends AppTestSupport {

    @Before
    public void login() {
        loginAs("13800000001");
    }

    private static String text(AreaCostCompareActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Reads the farm name of the data row at this index, offset by getHeaderViewsCount because the
     * list's adapter counts header views too.
     */
    private static String farm(ListView list, int row) {
        return ((AreaCostDataBean.DataBean) list.getAdapter().getItem(row + list.getHeaderViewsCount())).getName();
    }

    @Test
    public void comparesPlanAndRealCostPerMu() {
        AreaCostCompareActivity activity = Robolectric.buildActivity(AreaCostCompareActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lv_areacost);
        // Three adapter rows, header included, hold the two farms asserted below. The wait also
        // requires the real-cost text, so the totals are checked only after they are set.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3 && !text(activity, R.id.tv_truemoney).isEmpty());

        assertEquals("2026-03-01~2026-09-01", text(activity, R.id.tv_areacost_time));
        assertEquals("680.0", text(activity, R.id.tv_planmoney));
        assertEquals("660.0", text(activity, R.id.tv_truemoney));
        // The unit label must match the ym string resource.
        assertEquals(activity.getString(R.string.ym), text(activity, R.id.tv_plan_unit));
        assertEquals("东湖基地", farm(list, 0));
        assertEquals("西山基地", farm(list, 1));
    }

    @Test
    public void changingTheRangeReloadsTotalsAndList() {
        AreaCostCompareActivity activity = Robolectric.buildActivity(AreaCostCompareActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lv_areacost);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);

        activity.findViewById(R.id.rl_areacot_timechoose).performClick();
        // Tag index 2 in the time popup narrows the range. The backend then returns one farm (two
        // adapter rows with the header) and totals of 300.0 planned and 250.0 real.
        Popups.chooseTimeTag(2);
        idleUntil(() -> list.getAdapter().getCount() == 2 && text(activity, R.id.tv_planmoney).equals("300.0"));
        assertEquals("250.0", text(activity, R.id.tv_truemoney));
        assertEquals("东湖基地", farm(list, 0));
    }

    @Test
    public void showsTheEmptyPageWithoutCostData() {
        // Deleting the cost rows of farms 1 and 2 leaves no data, so the empty layout shows and
        // the content layout is gone.
        backend.store().delete("muCosts", "farmId", "1");
        backend.store().delete("muCosts", "farmId", "2");
        AreaCostCompareActivity activity = Robolectric.buildActivity(AreaCostCompareActivity.class).setup().get();
        idleUntil(() -> activity.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.ll_content).getVisibility());
    }
}
