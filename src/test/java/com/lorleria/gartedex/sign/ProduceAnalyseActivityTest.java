/*
 * Tests the yield analysis screen, whose chart is drawn by a JavaScript call loaded into its
 * WebView. The tests read the last URL loaded into that WebView through its shadow and treat one
 * that starts with CHART as the chart call. They then check the JSON filter embedded in it. The
 * default filter, a range change through the time popup, and the empty state after all harvests
 * are deleted are each checked after a login.
 */
package com.lorleria.gartedex.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.gartedex.utils.DateUtil;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.mvp.model.WebJsBean;
import com.lorleria.gartedex.support.AppTestSupport;
import com.lorleria.gartedex.ui.activity.ProduceAnalyseActivity;
import com.lorleria.gartedex.ui.activity.RecoveryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProduceAnalyseActivityTest extends AppTestSupport {
    /**
     * Prefix of the javascript: URL that draws the chart; the filter follows as JSON text.
     */
    private static final String CHART = "javascript:window.view.getYieldAnalysis(";

    @Before
    public void login() {
        loginAs("13800000001");
    }

    private static String chartCall(ProduceAnalyseActivity activity) {
        // getLastLoadedUrl is null before any load. Returning empty text lets the waits call
        // startsWith and contains from the start.
        String url = shadowOf((WebView) activity.findViewById(R.id.web_produce)).getLastLoadedUrl();
        return url == null ? "" : url;
    }

    /** Started as AnalyseFragment does, no extras; waits for the chart to get its data. */
    private ProduceAnalyseActivity openCharted() {
        ProduceAnalyseActivity activity = Robolectric.buildActivity(ProduceAnalyseActivity.class).setup().get();
        // The wait ends only when the last loaded URL is the chart call, not some earlier page
        // load.
        idleUntil(() -> chartCall(activity).startsWith(CHART));
        return activity;
    }

    @Test
    public void drawsTheYieldChartForTheDefaultFilter() {
        ProduceAnalyseActivity activity = openCharted();
        String call = chartCall(activity);
        // The default filter is category 11, unit 1, and a start on the first of January of the
        // current year. The year comes from formatNow, so the test holds in any year.
        assertTrue(call, call.contains("\"categoryIds\":\"11\"") && call.contains("\"unitId\":\"1\""));
        assertTrue(call, call.contains("\"startTime\":\"" + DateUtil.formatNow("yyyy") + "-01-01\""));
        assertEquals("番茄", ((TextView) activity.findViewById(R.id.tv_profit_crop)).getText().toString());
        assertEquals("公斤", ((TextView) activity.findViewById(R.id.tv_profit_unit)).getText().toString());
        // the page fetches its figures through the app's bridge
        WebJsBean bridge = (WebJsBean) shadowOf((WebView) activity.findViewById(R.id.web_produce)).getJavascriptInterface("Mobile");
        // The bridge registered as "Mobile" carries the backend's base URL as its http value.
        assertEquals(backend.baseUrl(), bridge.getHttp());
    }

    @Test
    public void changingTheRangeRedrawsTheChart() {
        ProduceAnalyseActivity activity = openCharted();
        // Tapping the title opens the time popup. Tag 0 is expected to set the start 30 days back,
        // so the chart's startTime becomes that date and the title shows that date to today.
        activity.getTitleView().performClick();
        Popups.chooseTimeTag(0);
        String from = DateUtil.getDateDaysAgo(30);
        idleUntil(() -> chartCall(activity).contains("\"startTime\":\"" + from + "\""));
        assertEquals(from + "~" + DateUtil.formatNow("yyyy-MM-dd"), activity.getTitleView().getText().toString());
    }

    @Test
    public void withoutHarvestsOffersToRecordOne() {
        // Deleting harvest ids 1 to 4 empties the harvest records, which switches the screen to
        // its empty layout and the clfx title.
        for (String id : new String[]{"1", "2", "3", "4"}) {
            backend.store().delete("harvests", "id", id);
        }
        ProduceAnalyseActivity activity = Robolectric.buildActivity(ProduceAnalyseActivity.class).setup().get();
        idleUntil(() -> activity.findViewById(R.id.ll_produceanalyse_allempty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.ll_produceanalyse_allcontent).getVisibility());
        assertEquals(activity.getString(R.string.clfx), activity.getTitleView().getText().toString());

        // The record button starts RecoveryActivity and finishes this screen.
        activity.findViewById(R.id.iv_produceanalyse_build2).performClick();
        Intent next = nextStarted(activity);
        assertEquals(RecoveryActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
