/*
 * Tests the profit calculator. It loads cost, output and price for a base, crop and range, and
 * computes unit cost, sales and profit as the fields change. It also brings back a previous result
 * stored in the LitePal DBProfitCountResult table. Each test logs in and clears that table first,
 * and openLoaded waits until the cost field has text before any check. Crop and range changes go
 * through popups, and the last test covers the toast, length and decimal limits on input.
 */
package com.lorleria.gartedex.sign;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.db.DBProfitCountResult;
import com.lorleria.gartedex.support.AppTestSupport;
import com.lorleria.gartedex.ui.activity.ProfitCountActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ProfitCountActivityTest extends AppTestSupport {

    @Before
    public void login() {
        loginAs("13800000001");
        // Clearing saved results before each test keeps restoresThePreviousResult from seeing an
        // earlier test's data.
        DataSupport.deleteAll(DBProfitCountResult.class);
    }

    private static String text(ProfitCountActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Started as AnalyseFragment does (no extras), once the profit figures have loaded. */
    private ProfitCountActivity openLoaded() {
        ProfitCountActivity activity = Robolectric.buildActivity(ProfitCountActivity.class).setup().get();
        idleUntil(() -> !text(activity, R.id.et_profit_ben).isEmpty());
        return activity;
    }

    @Test
    public void loadsTheProfitFiguresOfAllBases() {
        ProfitCountActivity activity = openLoaded();
        assertEquals("全部基地", text(activity, R.id.tv_profit_land));
        assertEquals("番茄", text(activity, R.id.tv_profit_crop));
        assertEquals("公斤", text(activity, R.id.tv_profit_unit));
        assertEquals("8000", text(activity, R.id.et_profit_ben));
        assertEquals("5000", text(activity, R.id.et_profit_produce));
        // Price shows two decimals, and unit cost 1.60 equals 8000 / 5000.
        assertEquals("4.60", text(activity, R.id.et_price_rular));
        assertEquals("1.60", text(activity, R.id.tv_profit_ben));
        assertEquals("元/公斤", text(activity, R.id.tv_unit_priceben));
    }

    @Test
    public void choosingACropReloadsItsFigures() {
        ProfitCountActivity activity = openLoaded();
        activity.findViewById(R.id.tv_profit_crop).performClick();
        // Row 1 of the crop popup's list is expected to be the second crop: cost 1800, output
        // 1500, unit cost 1800 / 1500 = 1.20.
        Popups.chooseRow(1);
        idleUntil(() -> text(activity, R.id.et_profit_ben).equals("1800"));
        assertEquals("黄瓜", text(activity, R.id.tv_profit_crop));
        assertEquals("1500", text(activity, R.id.et_profit_produce));
        assertEquals("1.20", text(activity, R.id.tv_profit_ben));
    }

    @Test
    public void choosingTheLast180DaysReloadsTheFigures() {
        ProfitCountActivity activity = openLoaded();
        activity.getTitleView().performClick();
        // Tag 2 of the time popup picks the range this test names; the backend then returns cost
        // 3500, output 2000 and price 5.50.
        Popups.chooseTimeTag(2);
        idleUntil(() -> text(activity, R.id.et_profit_ben).equals("3500"));
        assertEquals("2000", text(activity, R.id.et_profit_produce));
        assertEquals("5.50", text(activity, R.id.et_price_rular));
    }

    @Test
    public void calculatesUnitCostSalesAndProfit() {
        ProfitCountActivity activity = openLoaded();
        ((EditText) activity.findViewById(R.id.et_profit_ben)).setText("1000");
        ((EditText) activity.findViewById(R.id.et_profit_produce)).setText("250");
        ((EditText) activity.findViewById(R.id.et_price_rular)).setText("3.5");
        // The results follow each setText with no further step: unit cost 1000 / 250 = 4, sales
        // 250 × 3.5 = 875, profit 875 − 1000 = −125. Whole values show without decimals.
        assertEquals("4", text(activity, R.id.tv_profit_ben));
        assertEquals("875", text(activity, R.id.tv_profit_scal));
        assertEquals("-125", text(activity, R.id.tv_profit_get));
    }

    @Test
    public void restoresThePreviousResult() {
        ActivityController<ProfitCountActivity> first = Robolectric.buildActivity(ProfitCountActivity.class).setup();
        idleUntil(() -> !text(first.get(), R.id.et_profit_ben).isEmpty());
        ((EditText) first.get().findViewById(R.id.et_profit_ben)).setText("1200");
        // The first screen is taken through pause, stop and destroy after its cost is edited. On a
        // fresh screen, the previous-result button then brings back cost 1200 together with the
        // loaded output 5000 and crop.
        first.pause().stop().destroy();

        ProfitCountActivity activity = openLoaded();
        activity.findViewById(R.id.tv_front_result).performClick();
        assertEquals("1200", text(activity, R.id.et_profit_ben));
        assertEquals("5000", text(activity, R.id.et_profit_produce));
        assertEquals("番茄", text(activity, R.id.tv_profit_crop));
    }

    @Test
    public void inputChecks() {
        ProfitCountActivity activity = openLoaded();
        EditText cost = activity.findViewById(R.id.et_profit_ben);
        EditText output = activity.findViewById(R.id.et_profit_produce);
        // A lone dot is rejected with a toast, and the field is cleared.
        cost.setText(".");
        assertEquals("输入格式错误！", latestToast());
        assertEquals("", cost.getText().toString());

        // Cost keeps at most eight integer digits and two decimal places; in both cases the
        // appended digit is dropped.
        cost.setText("12345678");
        cost.append("9");
        assertEquals("12345678", cost.getText().toString());
        cost.setText("12.34");
        cost.append("5");
        assertEquals("12.34", cost.getText().toString());

        // An output of zero leaves the unit cost empty rather than dividing by zero.
        output.setText("0");
        assertEquals("", text(activity, R.id.tv_profit_ben));
    }
}
