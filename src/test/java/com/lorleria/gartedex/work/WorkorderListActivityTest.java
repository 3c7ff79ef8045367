/*
 * Drives WorkorderListActivity, whose "type" extra picks the kind of work and whose "status" extra
 * picks finished or unfinished orders. open logs in and waits for the RecyclerView adapter, and
 * rows reads its item count. Filters go through dialog fragments tagged "list". pickLand opens the
 * land picker and taps a row, while the crop test posts an EventBus event and calls the dialog's
 * item listener directly. Picking a land after a crop must reset the crop label and widen the list
 * again.
 */
package com.lorleria.gartedex.work;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.support.AppTestSupport;
import com.lorleria.gartedex.ui.dialog.CropChooseDialog;
import com.lorleria.gartedex.ui.activity.BcchDetailsActivity;
import com.lorleria.gartedex.ui.activity.WorkorderListActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WorkorderListActivityTest extends AppTestSupport {

    /**
     * This waits only until an adapter is attached; tests that expect a count from a later load
     * poll rows themselves.
     */
    private WorkorderListActivity open(int type, String status) {
        loginAs("13800000001");
        Intent intent = new Intent(context(), WorkorderListActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("status", status);
        WorkorderListActivity activity = Robolectric.buildActivity(WorkorderListActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_workorder);
        idleUntil(() -> list.getAdapter() != null);
        return activity;
    }

    /**
     * Throws NullPointerException if it is called before the list has an adapter.
     */
    private static int rows(WorkorderListActivity activity) {
        RecyclerView list = activity.findViewById(R.id.rv_workorder);
        return list.getAdapter().getItemCount();
    }

    @Test
    public void listsFinishedInspectionsAndOpensOne() {
        WorkorderListActivity activity = open(4, "1");
        // Status 1 gives the finished title, and type 4 has one finished order.
        assertEquals("已完成", activity.getTitleView().getText().toString());
        assertEquals(1, rows(activity));
        RecyclerView list = activity.findViewById(R.id.rv_workorder);
        // Measuring and laying out at 480×800 makes the RecyclerView bind its rows; without view
        // holders, findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = nextStarted(activity);
        assertEquals(BcchDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(4, next.getIntExtra("workType", 0));
        // The row click passes type 4 and the order id 2, the same extras WorkDetailsTest gives
        // BcchDetailsActivity.
        assertEquals(2, next.getIntExtra("workId", 0));
    }

    @Test
    public void titlesByTypeAndEmptyView() {
        // Type 6 is titled by its kind of work rather than by status; status 2 returns no rows, so
        // the empty view is shown.
        WorkorderListActivity activity = open(6, "2");
        assertEquals("环境数据采集", activity.getTitleView().getText().toString());
        assertEquals(0, rows(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_work_empty).getVisibility());
        // temporary farm work (TemporaryFarmingActivity) is titled like planned farm work
        assertEquals("未完成", open(3, "2").getTitleView().getText().toString());
    }

    /**
     * Taps the row at position of the land picker opened from rl_workorder_jd.
     */
    private static void pickLand(WorkorderListActivity activity, int position) {
        activity.findViewById(R.id.rl_workorder_jd).performClick();
        DialogFragment picker = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("list");
        // Idling the main looper lets the picker's dialog be created before its list is read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView items = picker.getDialog().findViewById(R.id.select_dialog_listview);
        items.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        items.layout(0, 0, 480, 800);
        // The list is laid out, scrolled to the position and laid out again, so the target row's
        // holder is bound even when it started off screen.
        items.scrollToPosition(position);
        items.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        items.layout(0, 0, 480, 800);
        items.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static String label(WorkorderListActivity activity, int id) {
        return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void landFilterNarrowsTheList() {
        WorkorderListActivity activity = open(1, "1");
        assertEquals(2, rows(activity));
        // Both filter tests wait for iv_arrow3 to become visible before they open a picker.
        idleUntil(() -> activity.findViewById(R.id.iv_arrow3).getVisibility() == View.VISIBLE);
        // Position 2 in the land picker selects the base with one of the two orders, and its name
        // replaces the tv_jd label.
        pickLand(activity, 2);
        idleUntil(() -> rows(activity) == 1);
        assertEquals("西山基地", label(activity, R.id.tv_jd));
    }

    @Test
    public void pickingALandAfterACropDropsTheCropFilter() {
        WorkorderListActivity activity = open(1, "1");
        idleUntil(() -> activity.findViewById(R.id.iv_arrow3).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.rl_workorder_zw).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CropChooseDialog crops = (CropChooseDialog) activity.getSupportFragmentManager().findFragmentByTag("list");
        // the left list's tap on 蔬菜, then 番茄 on the right
        EventBus.getDefault().post("1");
        // After the EventBus post feeds the right-hand list, onItemClick at position 0 chooses its
        // first crop, with a null parent and view.
        crops.onItemClick(null, null, 0, 0);
        assertEquals("番茄", label(activity, R.id.tv_zw));
        idleUntil(() -> rows(activity) == 1);
        // Runs pending main-looper work before the land picker is opened under the same "list"
        // tag.
        shadowOf(Looper.getMainLooper()).idle();
        // Land position 0 brings back both orders, and the crop label returns to all crops.
        pickLand(activity, 0);
        idleUntil(() -> rows(activity) == 2);
        idleUntil(() -> "全部作物".equals(label(activity, R.id.tv_zw)));
    }
}
