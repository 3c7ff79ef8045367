/*
 * Checks the in/out statistics screen against the seeded stock records: the in and out totals, a
 * narrower period chosen from a popup, the sales price view, and the empty view once records are
 * removed. start() logs in and opens the screen with the "from" extra, and text() reads a TextView
 * by id. Each test waits for the left figure or the empty view to settle before asserting.
 */
package com.lorleria.gartedex.stock;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gartedex.utils.DateUtil;
import com.google.gson.JsonParser;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.adapter.SingleChoiceAdapter;
import com.lorleria.gartedex.support.AppTestSupport;
import com.lorleria.gartedex.ui.activity.OiLibStatisticsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OiLibStatisticsActivityTest extends AppTestSupport {

    /** As AnalyseFragment starts it: from "1" for in/out quantities, "2" for sales prices. */
    private OiLibStatisticsActivity start(String from) {
        loginAs("13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OiLibStatisticsActivity.class).putExtra("from", from);
        return Robolectric.buildActivity(OiLibStatisticsActivity.class, intent).setup().get();
    }

    private static String text(OiLibStatisticsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsInAndOutQuantities() {
        OiLibStatisticsActivity activity = start("1");
        // With the seeded records, the screen shows 1000 in, 200 out and a stock count of 1500 for
        // the crop.
        idleUntil(() -> text(activity, R.id.tv_left).equals("1000"));
        assertEquals("番茄", text(activity, R.id.tv_crop));
        assertEquals("200", text(activity, R.id.tv_right));
        assertEquals("1500公斤", text(activity, R.id.tv_stockcounts));
    }

    @Test
    public void filtersByTheChosenPeriod() {
        // an older stock-in, inside this year but outside the last 30 days
        backend.store().insert("stockRecords", JsonParser.parseString("{\"companyId\": 1, \"label\": \"xzrk\", \"categoryId\": 11, \"unitId\": 1,"
                + " \"levelId\": 1, \"date\": \"" + DateUtil.getDateDaysAgo(45) + "\", \"harvestQuatity\": \"500\"}").getAsJsonObject());
        // The extra 500 from 45 days ago lifts the default in total from 1000 to 1500, which shows
        // that the default range reaches past the last 30 days.
        OiLibStatisticsActivity activity = start("1");
        idleUntil(() -> text(activity, R.id.tv_left).equals("1500"));
        activity.findViewById(R.id.ll_choosetime).performClick();
        // The period choices live in a popup window, taken as the application's latest popup.
        View period = shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView tags = period.findViewById(R.id.rv_tag_timechoose);
        ((SingleChoiceAdapter) tags.getAdapter()).getView(0, null, tags).findViewById(R.id.cb_time_tag).performClick();
        // Position 0 is the last-30-days choice: the label must read from 30 days ago to today,
        // and the in total falls back to 1000 once the 45-day-old record is outside the range,
        // while out stays 200.
        period.findViewById(R.id.tv_commit).performClick();
        assertEquals(DateUtil.getDateDaysAgo(30) + "~" + DateUtil.formatNow("yyyy-MM-dd"), text(activity, R.id.tv_time));
        idleUntil(() -> text(activity, R.id.tv_left).equals("1000"));
        assertEquals("200", text(activity, R.id.tv_right));
    }

    @Test
    public void showsSalesPrices() {
        // The price of record 1 is blanked before the screen loads, and both sides of the sales
        // view still show 5.
        backend.store().find("stockRecords", "id", "1").addProperty("price", "");
        OiLibStatisticsActivity activity = start("2");
        idleUntil(() -> text(activity, R.id.tv_left).equals("5"));
        assertEquals("5", text(activity, R.id.tv_right));
    }

    @Test
    public void showsEmptyViewWithoutMovements() {
        // With company 1's stock records deleted, the screen has no movements and must show its
        // empty view.
        backend.store().delete("stockRecords", "companyId", "1");
        OiLibStatisticsActivity activity = start("1");
        idleUntil(() -> activity.findViewById(R.id.rl_empty).getVisibility() == View.VISIBLE);
    }
}
