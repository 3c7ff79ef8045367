/*
 * Robolectric tests for the stock overview screen. Each test logs in, builds OiLibraryActivity and
 * checks a different path: the crop, unit and count it shows, the chart page loaded in its
 * WebView, a switch to another crop through a popup list, and the toasts shown when the company
 * has no stock rows. Tests change `backend.store()` before building the activity, so the screen
 * loads the changed data.
 */
package com.lorleria.gartedex.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.mvp.model.WebJsBean;
import com.lorleria.gartedex.support.AppTestSupport;
import com.lorleria.gartedex.ui.activity.LibraryDetailActivity;
import com.lorleria.gartedex.ui.activity.OiLibraryActivity;
import com.lorleria.gartedex.ui.activity.OiLibraryCommitOutActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OiLibraryActivityTest extends AppTestSupport {

    /**
     * Reads a view's text as a String. The view must be a TextView or the cast throws.
     */
    private static String text(OiLibraryActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsStockOverview() {
        loginAs("13800000001");
        OiLibraryActivity activity = Robolectric.buildActivity(OiLibraryActivity.class).setup().get();
        // The wait needs both the crop name and the count of 2, so the assertions below see loaded
        // values rather than layout defaults.
        idleUntil(() -> text(activity, R.id.tv_oilibrary_crop).equals("番茄") && text(activity, R.id.tv_recoveryoilib_num).equals("2"));
        assertEquals("公斤", text(activity, R.id.tv_oilibrary_unit));
        // the chart page fetches its figures for the crop and unit through the app's bridge
        WebView chart = activity.findViewById(R.id.wb_kucun);
        // The chart is driven by a `javascript:` URL that calls `_renderChart(`. The wait ends
        // once such a URL has been loaded into the WebView.
        idleUntil(() -> String.valueOf(shadowOf(chart).getLastLoadedUrl()).contains("_renderChart("));
        // The object registered on the WebView under the name "Mobile" is a WebJsBean. Its
        // `getHttp()` must equal the test backend's base URL.
        assertEquals(backend.baseUrl(), ((WebJsBean) shadowOf(chart).getJavascriptInterface("Mobile")).getHttp());
        activity.findViewById(R.id.iv_lookdetail).performClick();
        Intent detail = nextStarted(activity);
        assertEquals(LibraryDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Both ids go to the detail screen as String extras, not ints.
        assertEquals("11", detail.getStringExtra("cropId"));
        assertEquals("1", detail.getStringExtra("unitId"));
        // The out button opens the out screen once the stock count has come.
        idleUntil(() -> {
            // The click sits inside the condition, so it is retried on each check until an
            // activity is started. `nextStarted` can give null before that.
            activity.findViewById(R.id.ll_chuku).performClick();
            Intent out = nextStarted(activity);
            return out != null && OiLibraryCommitOutActivity.class.getName().equals(out.getComponent().getClassName());
        });
    }

    @Test
    public void switchesTheChartToAnotherCrop() {
        loginAs("13800000001");
        // Adds a second stock grade, for category 31, so the crop popup offers a second crop at
        // adapter position 1.
        backend.store().insert("stockGrades", JsonParser.parseString(
                "{\"companyId\": 1, \"categoryId\": 31, \"unitId\": 1, \"levelId\": 5, \"stock\": \"50\"}").getAsJsonObject());
        OiLibraryActivity activity = Robolectric.buildActivity(OiLibraryActivity.class).setup().get();
        idleUntil(() -> text(activity, R.id.tv_oilibrary_crop).equals("番茄"));
        activity.findViewById(R.id.ll_choosecrop).performClick();
        ListView crops = shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_choosecrop);
        // `getView` builds a fresh row, so the click only works if the adapter attaches its
        // listener inside `getView`.
        crops.getAdapter().getView(1, null, crops).performClick();
        assertEquals("草莓", text(activity, R.id.tv_oilibrary_crop));
        String script = shadowOf((WebView) activity.findViewById(R.id.wb_kucun)).getLastLoadedUrl();
        // The category id appears in the chart script as a quoted string, "31", not as a number.
        assertTrue(script, script.startsWith("javascript:View._renderChart(") && script.contains("\"categoryId\":\"31\""));
    }

    @Test
    public void refusesOutAndRecordsWithoutStock() {
        loginAs("13800000001");
        // Removes every stock grade of company 1. The count of 2 still appears, so that count does
        // not depend on these rows.
        backend.store().delete("stockGrades", "companyId", "1");
        OiLibraryActivity activity = Robolectric.buildActivity(OiLibraryActivity.class).setup().get();
        idleUntil(() -> text(activity, R.id.tv_recoveryoilib_num).equals("2"));
        activity.findViewById(R.id.ll_chuku).performClick();
        assertEquals(activity.getString(R.string.dqmysj), latestToast());
        activity.findViewById(R.id.tv_oilibrary_record).performClick();
        assertEquals(activity.getString(R.string.dqmycrksj), latestToast());
    }
}
