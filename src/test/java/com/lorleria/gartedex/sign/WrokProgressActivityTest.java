/*
 * Checks the work progress screen, started with no extras. open waits until the process list has
 * two rows; the title shows the date range, and menus under it choose a farm and a crop, each
 * choice reloading the list. Clicking a process row starts FarmProgressActivity with the process,
 * category, unit and range start. The last test edits the backend's farms and work plans to reach
 * the empty states and the menu toasts.
 */
package com.lorleria.gartedex.sign;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.mvp.model.WorkProgressPocessBean;
import com.lorleria.gartedex.support.AppTestSupport;
import com.lorleria.gartedex.ui.activity.FarmProgressActivity;
import com.lorleria.gartedex.ui.activity.WrokProgressActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WrokProgressActivityTest extends AppTestSupport {

    @Before
    public void login() {
        loginAs("13800000001");
    }

    private static String text(WrokProgressActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Returns the process name of a list item, read from the adapter's DataBean.
     */
    private static String process(WrokProgressActivity activity, int row) {
        ListView list = activity.findViewById(R.id.lv_workprogress);
        return ((WorkProgressPocessBean.DataBean) list.getAdapter().getItem(row)).getProName();
    }

    private static int processes(WrokProgressActivity activity) {
        ListView list = activity.findViewById(R.id.lv_workprogress);
        // Gives -1 before an adapter is set, so a wait on a row count cannot match a list that is
        // not built yet.
        return list.getAdapter() == null ? -1 : list.getAdapter().getCount();
    }

    /** Started from the function menu (key app:analysis:plant:work), no extras; waits for the process list. */
    private WrokProgressActivity open() {
        WrokProgressActivity activity = Robolectric.buildActivity(WrokProgressActivity.class).setup().get();
        // Returns only after both processes are listed, so tests start from loaded menus.
        idleUntil(() -> processes(activity) == 2);
        return activity;
    }

    @Test
    public void showsProgressPerProcessAndOpensAFarmBreakdown() {
        WrokProgressActivity activity = open();
        // Default range, farm and crop before any filter is applied.
        assertEquals("2026-10-01~2026-12-05", activity.getTitleView().getText().toString());
        assertEquals("全部基地", text(activity, R.id.tv_farm));
        assertEquals("蔬菜_番茄", text(activity, R.id.tv_crop));
        assertEquals("施肥", process(activity, 0));
        assertEquals("采收", process(activity, 1));

        ListView list = activity.findViewById(R.id.lv_workprogress);
        // Builds row 0's view from the adapter and clicks it directly.
        list.getAdapter().getView(0, null, list).performClick();
        Intent next = nextStarted(activity);
        assertEquals(FarmProgressActivity.class.getName(), next.getComponent().getClassName());
        // Type 0 plus the first row's process and category ids, with its unit and the range start.
        assertEquals("0", next.getStringExtra("type"));
        assertEquals("31", next.getStringExtra("processId"));
        assertEquals("11", next.getStringExtra("categoryId"));
        assertEquals("亩", next.getStringExtra("unitname"));
        assertEquals("2026-10-01", next.getStringExtra("starttime"));
    }

    @Test
    public void filtersByFarmAndCrop() {
        WrokProgressActivity activity = open();
        activity.findViewById(R.id.rl_meanu_farmland).performClick();
        // Row 1 of the farm menu picks a farm with a single process.
        Popups.chooseRow(1);
        idleUntil(() -> processes(activity) == 1);
        assertEquals("东湖基地", text(activity, R.id.tv_farm));
        assertEquals("施肥", process(activity, 0));

        activity.findViewById(R.id.rl_meanu_farmland).performClick();
        // Row 2 picks a farm whose first process differs; the crop menu then switches crop, which
        // changes the first process and the crop label again.
        Popups.chooseRow(2);
        idleUntil(() -> process(activity, 0).equals("采收"));
        activity.findViewById(R.id.rl_meanu_crop).performClick();
        Popups.chooseRow(1);
        idleUntil(() -> process(activity, 0).equals("灌溉"));
        assertEquals("蔬菜_黄瓜", text(activity, R.id.tv_crop));
    }

    @Test
    public void changingTheRangeRefreshesMenusAndList() {
        WrokProgressActivity activity = open();
        activity.getTitleView().performClick();
        // Time tag 0 sets a range starting 30 days ago as DateUtil computes it; the title starts
        // with that date once the list reloads.
        Popups.chooseTimeTag(0);
        String from = com.gartedex.utils.DateUtil.getDateDaysAgo(30);
        idleUntil(() -> activity.getTitleView().getText().toString().startsWith(from) && processes(activity) == 2);
        // the crop menu is reloaded for the new range: open it until it lists the one crop
        idleUntil(() -> {
            activity.findViewById(R.id.rl_meanu_crop).performClick();
            android.widget.PopupWindow popup = Popups.latest();
            ListView crops = popup == null ? null : Popups.find(popup.getContentView(), ListView.class);
            boolean one = crops != null && crops.getAdapter().getCount() == 1;
            // A popup listing other than one crop is dismissed, so the next try opens a fresh one
            // from the reloaded menu.
            if (popup != null && !one) {
                popup.dismiss();
            }
            return one;
        });
    }

    @Test
    public void emptyStatesAndMenuChecks() {
        // Setting every farm's createDate to 2027-01-01 leaves no farm in range, so the screen
        // shows the R.string.zwjdxx toast and the all-empty panel.
        for (JsonObject farm : backend.store().rows("farms")) {
            farm.addProperty("createDate", "2027-01-01");
        }
        WrokProgressActivity activity = Robolectric.buildActivity(WrokProgressActivity.class).setup().get();
        idleUntil(() -> activity.getString(R.string.zwjdxx).equals(latestToast()));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_emptyall).getVisibility());
        // With no farm loaded, the farm menu shows a toast and opens no list.
        activity.findViewById(R.id.rl_meanu_farmland).performClick();
        assertEquals(activity.getString(R.string.zwjd), latestToast());
        // no farm in the range, so no crop was ever loaded
        activity.findViewById(R.id.rl_meanu_crop).performClick();
        assertEquals(activity.getString(R.string.zwzw), latestToast());

        // Removing the work plans of categories 11 and 12 leaves farms but no processes; a new
        // screen shows the empty panel and the R.string.gzjd title.
        backend.store().delete("workPlans", "categoryId", "11");
        backend.store().delete("workPlans", "categoryId", "12");
        WrokProgressActivity none = Robolectric.buildActivity(WrokProgressActivity.class).setup().get();
        idleUntil(() -> none.findViewById(R.id.ll_emptyall).getVisibility() == View.VISIBLE
                && none.getTitleView().getText().toString().equals(none.getString(R.string.gzjd)));
    }
}
