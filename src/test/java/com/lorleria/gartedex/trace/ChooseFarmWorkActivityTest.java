/*
 * Tests the farm-work picker. open() builds the activity from an intent carrying land and crop
 * ids, and waits until three rows are both in the adapter and laid out. tick() reaches a row's
 * CheckBox by position. A Receiver registered on EventBus captures the list the screen posts on
 * confirm. One test checks the posted beans, the returned index list and that the activity
 * finishes. The other passes a product id and expects that product's works to be prechecked, plus
 * a toast when loading more.
 */
package com.lorleria.gartedex.trace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.mvp.model.ZsChooseFarmWorkBean;
import com.lorleria.gartedex.ui.activity.ChooseFarmWorkActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChooseFarmWorkActivityTest extends TraceTestBase {

    /** Receives what the screen posts, as the product screens do. */
    public static class Receiver {
        /**
         * This stays null until the screen posts. The assertions read it right after the confirm
         * click, so the post must be delivered on the clicking thread.
         */
        public List<ZsChooseFarmWorkBean.DataBean> chosen;

        @Subscribe
        public void onEvent(List<ZsChooseFarmWorkBean.DataBean> list) {
            chosen = list;
        }
    }

    private ChooseFarmWorkActivity open(Intent intent) {
        loginAs("13800000001");
        ChooseFarmWorkActivity activity = Robolectric.buildActivity(ChooseFarmWorkActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.lv_farmwork);
        // Both counts are needed. The adapter can report three items before the RecyclerView has
        // laid out its children, and tick() reads laid-out children by position.
        idleUntil(() -> list.getAdapter().getItemCount() == 3 && list.getChildCount() == 3);
        return activity;
    }

    private static CheckBox tick(ChooseFarmWorkActivity activity, int row) {
        RecyclerView list = activity.findViewById(R.id.lv_farmwork);
        return list.getChildAt(row).findViewById(R.id.cb_choosefarmwork);
    }

    @Test
    public void picksFarmWorksAndReturnsThem() {
        // as FarmProduceReViewActivity starts it for a new product
        Intent intent = new Intent(context(), ChooseFarmWorkActivity.class).putExtra("landid", 1)
                .putExtra("cropid", 1).putIntegerArrayListExtra("choose", new ArrayList<>());
        ChooseFarmWorkActivity activity = open(intent);
        Receiver receiver = new Receiver();
        EventBus.getDefault().register(receiver);
        // Ticking rows 0 and 2 should give the beans in row order and the index list [0, 2] in the
        // result intent.
        tick(activity, 0).performClick();
        tick(activity, 2).performClick();
        activity.findViewById(R.id.tv_btn_sure).performClick();
        assertEquals(2, receiver.chosen.size());
        assertEquals("采收", receiver.chosen.get(0).getProName());
        assertEquals("定植", receiver.chosen.get(1).getProName());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("[0, 2]", shadowOf(activity).getResultIntent().getIntegerArrayListExtra("choose").toString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void presetsAProductsWorksAndSaysWhenAllAreLoaded() {
        // as YLFarmProduceReview2Activity starts it for product 1 (farm works 1 and 2)
        Intent intent = new Intent(context(), ChooseFarmWorkActivity.class).putExtra("landid", 1)
                .putExtra("cropid", 1).putIntegerArrayListExtra("choose", new ArrayList<>())
                .putExtra("id", "1").putExtra("num", 2);
        ChooseFarmWorkActivity activity = open(intent);
        assertFalse(tick(activity, 0).isChecked());
        assertTrue(tick(activity, 1).isChecked());
        assertTrue(tick(activity, 2).isChecked());
        ((SmartRefreshLayout) activity.findViewById(R.id.rf_choosefarmwork)).autoLoadMore();
        // The expected toast joins two app strings around the count 3, which is the number of rows
        // loaded in open().
        String end = activity.getString(R.string.yjzqbg) + 3 + activity.getString(R.string.tjl);
        idleUntil(() -> end.equals(latestToast()));
    }
}
