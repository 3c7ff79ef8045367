/*
 * Checks the web cost page. The activity loads the asset URL given in "webUrl" and registers a
 * WebJsBean named "Mobile" for the page to call. The test clears MyApplation.baseLandBean first,
 * so waiting for it to be set shows the bases were fetched; after that the bridge returns both
 * farm names and the backend's base URL, and goToNative finishes the activity.
 */
package com.lorleria.gartedex.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.lorleria.gartedex.MyApplation;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.mvp.model.WebJsBean;
import com.lorleria.gartedex.support.AppTestSupport;
import com.lorleria.gartedex.ui.activity.WebTotalMoneyAnalyseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebTotalMoneyAnalyseActivityTest extends AppTestSupport {
    private static final String PAGE = "file:///android_asset/v3.5/page/CostAnalysis.html";

    @Test
    public void servesTheCostPageItsBasesThroughTheBridge() {
        loginAs("13800000001");
        MyApplation.baseLandBean = null;
        Intent intent = new Intent(context(), WebTotalMoneyAnalyseActivity.class).putExtra("webUrl", PAGE).putExtra("from", "first");
        WebTotalMoneyAnalyseActivity activity = Robolectric.buildActivity(WebTotalMoneyAnalyseActivity.class, intent).setup().get();
        WebView page = activity.findViewById(R.id.wb_total_money);
        assertEquals(PAGE, shadowOf(page).getLastLoadedUrl());

        // The bridge object comes from the WebView's shadow, and its methods are called directly
        // as the page would call them.
        WebJsBean bridge = (WebJsBean) shadowOf(page).getJavascriptInterface("Mobile");
        idleUntil(() -> MyApplation.baseLandBean != null);
        String farms = bridge.getFarmList();
        assertTrue(farms, farms.contains("东湖基地") && farms.contains("西山基地"));
        assertEquals(backend.baseUrl(), bridge.getHttp());

        bridge.goToNative();
        assertTrue(activity.isFinishing());
    }
}
