/*
 * Checks which local HTML page TemperatureH5Activity loads into its WebView for each way it is
 * opened, and what it hands that page. Without H5Type it loads the indicator trend page with a
 * "Mobile" JavaScript bridge and a heading built from the farm, land and crop extras. H5Type
 * "newmon" and "Iot" each load their own chart page, whose bridge returns the test backend's base
 * URL. For those chart pages, finishLoading() replays the page-finished callback. After that, the
 * activity loads a javascript: URL that calls View._renderChart with the request parameters as
 * JSON.
 */
package com.lorleria.gartedex.iot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.mvp.model.WebJsBean;
import com.lorleria.gartedex.support.AppTestSupport;
import com.lorleria.gartedex.ui.activity.TemperatureH5Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class TemperatureH5ActivityTest extends AppTestSupport {

    /**
     * The shadow records the URLs loaded into the real WebView and the JavaScript interfaces added
     * to it.
     */
    private static ShadowWebView web(TemperatureH5Activity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.wb_first_weather));
    }

    /** The page finishing its load, as the WebView reports it. */
    private static void finishLoading(TemperatureH5Activity activity) {
        WebView view = activity.findViewById(R.id.wb_first_weather);
        // Calls the activity's own WebViewClient with the last loaded URL, as the WebView would
        // once the page is done.
        shadowOf(view).getWebViewClient().onPageFinished(view, shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void showsIndicatorTrendWithTheMobileBridge() {
        // Only this test logs in; the two chart tests run without loginAs.
        loginAs("13800000001");
        Intent intent = new Intent(context(), TemperatureH5Activity.class).putExtra("FarmName", "东湖基地")
                .putExtra("LandName", "一号地").putExtra("cropName", "水稻").putExtra("farmId", 1).putExtra("landId", 1)
                .putExtra("cropId", 3).putExtra("cropBigId", 2).putExtra("indexCategory", "dataTarget").putExtra("index", "株高");
        TemperatureH5Activity activity = Robolectric.buildActivity(TemperatureH5Activity.class, intent).setup().get();
        assertEquals("file:///android_asset/v3.5/page/IndicatorItemData.html", web(activity).getLastLoadedUrl());
        assertTrue(web(activity).getJavascriptInterface("Mobile") instanceof WebJsBean);
        // The heading joins FarmName and LandName with a dash and appends cropName after a comma.
        assertEquals("东湖基地—一号地,水稻", ((TextView) activity.findViewById(R.id.tv_base_title)).getText().toString());
    }

    @Test
    public void drawsDeviceHistoryChart() {
        Intent intent = new Intent(context(), TemperatureH5Activity.class).putExtra("H5Type", "newmon").putExtra("title", "空气温度")
                .putExtra("startTime", "2026-12-01").putExtra("endTime", "2026-12-15").putExtra("machCode", "QX20230001")
                .putExtra("unit", "℃").putExtra("name", "空气温度").putExtra("type", "kqwd").putExtra("machType", 1);
        TemperatureH5Activity activity = Robolectric.buildActivity(TemperatureH5Activity.class, intent).setup().get();
        assertEquals("file:///android_asset/dist/wlw_charts_detail.html", web(activity).getLastLoadedUrl());
        // The bridge exposes the base URL through getHttp, and it must equal the test backend's.
        assertEquals(backend.baseUrl(), ((WebJsBean) web(activity).getJavascriptInterface("Mobile")).getHttp());
        finishLoading(activity);
        // After onPageFinished, the last loaded URL is the render script, not the page, so the
        // same getter now returns the script.
        String script = web(activity).getLastLoadedUrl();
        // Only two parameters are checked in the JSON: the endTime extra as endDate and the type
        // extra as target.
        assertTrue(script, script.startsWith("javascript:View._renderChart({") && script.contains("\"endDate\":\"2026-12-15\"")
                && script.contains("\"target\":\"kqwd\""));
    }

    @Test
    public void drawsIotSensorChart() {
        Intent intent = new Intent(context(), TemperatureH5Activity.class).putExtra("H5Type", "Iot").putExtra("endTime", "2026-12-15")
                .putExtra("machCode", "TR20230002").putExtra("type", "trsd1").putExtra("text", "土壤湿度");
        TemperatureH5Activity activity = Robolectric.buildActivity(TemperatureH5Activity.class, intent).setup().get();
        assertEquals("file:///android_asset/dist/wlw_charts_mm.html", web(activity).getLastLoadedUrl());
        assertEquals(backend.baseUrl(), ((WebJsBean) web(activity).getJavascriptInterface("Mobile")).getHttp());
        finishLoading(activity);
        String script = web(activity).getLastLoadedUrl();
        // For the Iot page, only machCode is checked in the script.
        assertTrue(script, script.startsWith("javascript:View._renderChart({") && script.contains("\"machCode\":\"TR20230002\""));
    }
}
