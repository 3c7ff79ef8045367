/*
 * Opens the readings history screen with the extras a station reading row passes (title, time,
 * device code, reading type, unit, name and device type) and checks its web chart. At first the
 * chosen-time label shows the day part of the passed time, and the web view loads the bundled
 * chart page. Picking a preset range from the popup rewrites the label as "from~to" and loads a
 * javascript: call to View._renderChart whose JSON holds the range start and the device code. The
 * page is given an object named "Mobile" whose HTTP base must equal the test backend's URL.
 */
package com.lorleria.gartedex.iot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gartedex.utils.DateUtil;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.mvp.model.WebJsBean;
import com.lorleria.gartedex.support.AppTestSupport;
import com.lorleria.gartedex.ui.activity.HistoryDataActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HistoryDataActivityTest extends AppTestSupport {

    /** As a reading row of the station detail (IotTargetAdapter) opens it. */
    private HistoryDataActivity start() {
        loginAs("13800000001");
        Intent intent = new Intent(context(), HistoryDataActivity.class).putExtra("title", "空气温度")
                .putExtra("time", "2026-12-15 08:00:00").putExtra("machCode", "QX20230001").putExtra("type", "kqwd")
                .putExtra("unit", "℃").putExtra("name", "空气温度").putExtra("machType", 1);
        return Robolectric.buildActivity(HistoryDataActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheReadingsChartForTheDay() {
        HistoryDataActivity activity = start();
        // Only the date part of the "time" extra is kept; the clock time is dropped.
        assertEquals("2026-12-15", ((TextView) activity.findViewById(R.id.tv_monitor_choosetime)).getText().toString());
        assertEquals("file:///android_asset/dist/wlw_charts_detail.html",
                shadowOf((WebView) activity.findViewById(R.id.wb_monitor)).getLastLoadedUrl());
    }

    @Test
    public void redrawsForAChosenRange() {
        HistoryDataActivity activity = start();
        activity.findViewById(R.id.tv_monitor_choosetime).performClick();
        PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Row 1 of the popup's tag list is the preset that starts 90 days back, which the
        // assertions below expect.
        IotViews.clickInRow((RecyclerView) popup.getContentView().findViewById(R.id.rv_tag_timechoose), 1, R.id.cb_time_tag);
        popup.getContentView().findViewById(R.id.tv_commit).performClick();

        String from = DateUtil.getDateDaysAgo(90);
        String to = DateUtil.formatNow("yyyy-MM-dd");
        assertEquals(from + "~" + to, ((TextView) activity.findViewById(R.id.tv_monitor_choosetime)).getText().toString());
        String script = shadowOf((WebView) activity.findViewById(R.id.wb_monitor)).getLastLoadedUrl();
        assertTrue(script, script.startsWith("javascript:View._renderChart({"));
        // The JSON is matched by quoted key and value pairs, so the key order does not matter but
        // a renamed key or a changed date format fails the test.
        assertTrue(script, script.contains("\"startDate\":\"" + from + "\"") && script.contains("\"machCode\":\"QX20230001\""));
        // the page fetches the readings through the app's bridge
        assertEquals(backend.baseUrl(), ((WebJsBean) shadowOf((WebView) activity.findViewById(R.id.wb_monitor)).getJavascriptInterface("Mobile")).getHttp());
    }
}
