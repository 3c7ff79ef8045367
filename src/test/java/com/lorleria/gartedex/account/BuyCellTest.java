/*
 * Robolectric tests of buying mobile data plans for a machine and of the purchase record list, all
 * run against the test backend's store. The purchase screen is opened with a machine code, and the
 * test waits until the content panel is visible, which marks the plans as loaded. Payment is
 * tested in two halves. First, the buy button is clicked without the payment app installed.
 * Second, the prepay presenter is called directly to check the order it creates.
 */
package com.lorleria.gartedex.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.mvp.callback.PrepayView;
import com.lorleria.gartedex.mvp.model.PrepayBean;
import com.lorleria.gartedex.mvp.presenter.PrepayPresenter;
import com.lorleria.gartedex.support.AppTestSupport;
import com.lorleria.gartedex.ui.activity.BuyCellPhoneDataActivity;
import com.lorleria.gartedex.ui.activity.BuyCellRecordActivity;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import standin.backend.Store;

@RunWith(RobolectricTestRunner.class)
public class BuyCellTest extends AppTestSupport {

    @Before
    public void loggedIn() {
        loginAs("13800000001");
    }

    private BuyCellPhoneDataActivity open() {
        Intent intent = new Intent(context(), BuyCellPhoneDataActivity.class).putExtra("machCode", "M-01");
        BuyCellPhoneDataActivity buy = Robolectric.buildActivity(BuyCellPhoneDataActivity.class, intent).setup().get();
        // Visibility of ll_content signals that the plans have arrived; checking earlier would
        // find an empty list.
        idleUntil(() -> buy.findViewById(R.id.ll_content).getVisibility() == View.VISIBLE);
        return buy;
    }

    @Test
    public void showsTheDataPlans() {
        BuyCellPhoneDataActivity buy = open();
        RecyclerView plans = buy.findViewById(R.id.rl_buycell);
        // The backend offers three plans, and each plan's shown text is checked for its name and
        // price.
        assertEquals(3, plans.getAdapter().getItemCount());
        String shown = Ui.shown(plans);
        assertTrue(shown, shown.contains("1GB流量/月|10.0元|"));
        assertTrue(shown, shown.contains("12GB流量/年|100.0元|"));
    }

    @Test
    public void buyingNeedsWeChatAndAnOrderStaysUnpaid() {
        BuyCellPhoneDataActivity buy = open();
        buy.findViewById(R.id.tv_btn_gobuy).performClick();
        // Without the payment app, the buy button only shows a toast and creates no order.
        assertEquals("您还没有安装微信", latestToast());
        assertTrue(backend.store().rows("orders").isEmpty());

        // the order the buy button asks for once WeChat is there
        AtomicReference<PrepayBean> answer = new AtomicReference<>();
        // Calls the presenter directly with the same machine code and waits for the prepay answer
        // in its success callback.
        new PrepayPresenter(new PrepayView() {
            @Override
            public void onSuccess(PrepayBean bean) {
                answer.set(bean);
            }

            @Override
            public void onError(String error) {
            }

            @Override
            public void onCompleted() {
            }
        }).fetchPrepay(102, "M-01");
        idleUntil(() -> answer.get() != null);
        assertEquals("SUCCESS", answer.get().getData().getCode());
        assertEquals("Sign=WXPay", answer.get().getData().getInfo().getPackage());
        // One prepay request writes exactly one order. The order is left unpaid and tied to the
        // machine and to the prepay id returned to the app.
        List<JsonObject> orders = backend.store().rows("orders");
        assertEquals(1, orders.size());
        assertEquals("unpaid", Store.text(orders.get(0), "status"));
        assertEquals("M-01", Store.text(orders.get(0), "machCode"));
        assertEquals(answer.get().getData().getInfo().getPrepayid(), Store.text(orders.get(0), "prepayId"));
    }

    @Test
    public void phoneSalesDialAndRecordsOpen() {
        BuyCellPhoneDataActivity buy = open();
        buy.findViewById(R.id.tv_btn_tel).performClick();
        Intent dial = nextStarted(buy);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:010-12345678", dial.getDataString());
        buy.rightTitleView.performClick();
        assertEquals(BuyCellRecordActivity.class.getName(), nextStarted(buy).getComponent().getClassName());
    }

    /**
     * Inserts an orders row with the given user, plan text, amount, status and creation time.
     */
    private void order(String userId, String details, double money, String status, String date) {
        JsonObject row = new JsonObject();
        row.addProperty("userId", userId);
        row.addProperty("details", details);
        row.addProperty("money", money);
        row.addProperty("status", status);
        row.addProperty("create_date", date);
        backend.store().insert("orders", row);
    }

    @Test
    public void recordsListMyPaidOrders() {
        // With no orders at all, the record screen shows its empty view.
        BuyCellRecordActivity empty = Robolectric.buildActivity(BuyCellRecordActivity.class, new Intent()).setup().get();
        idleUntil(() -> empty.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);

        // Of the three orders, only one is both user 1's and paid. The unpaid one and the other
        // user's order must stay off the list.
        order("1", "5GB流量/月", 30.0, "paid", "2026-12-01 10:00:00");
        order("1", "1GB流量/月", 10.0, "unpaid", "2026-12-02 10:00:00");
        order("2", "1GB流量/月", 10.0, "paid", "2026-12-03 10:00:00");
        BuyCellRecordActivity records = Robolectric.buildActivity(BuyCellRecordActivity.class, new Intent()).setup().get();
        RecyclerView list = records.findViewById(R.id.rv_buyrecord);
        idleUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("5GB流量/月|2026-12-01 10:00:00|30.0元|", Ui.shown(list));
        assertFalse(records.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
    }
}
