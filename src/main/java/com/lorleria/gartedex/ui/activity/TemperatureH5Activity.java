/*
 * Picks a bundled chart page from intent extras and gives it data from the native side in one of
 * three ways: a "Mobile" JavaScript object with farm, land, crop and weather values, a refresh
 * callback that pushes a monitor query, or a page-finished hook that pushes a device query.
 * onCreate runs bindViews, loadIntentExtras, bindListeners and loadWebPage in that order. The
 * extras step writes to the title view, and the web step branches on h5Type, which the extras step
 * reads. Both pushed queries are serialized with Gson and passed to the page's View._renderChart
 * function.
 */
package com.lorleria.gartedex.ui.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.callback.RefreshCallback;
import com.lorleria.gartedex.mvp.model.IotH5Bean;
import com.lorleria.gartedex.mvp.model.MonitorH5Bean;
import com.lorleria.gartedex.mvp.model.WebJsBean;
import com.gartedex.utils.StatusBarUtil;
import com.gartedex.utils.TextEllipsizer;
import com.gartedex.utils.WebViewUtils;

/**
 * Landscape screen that shows a bundled HTML chart in a WebView; each page fetches its data through
 * the "Mobile" bridge. The H5Type extra picks the page: empty loads the indicator page, "newmon"
 * loads the chart detail page, and "Iot" loads the other chart page. Any other value loads nothing.
 */
public class TemperatureH5Activity extends Activity {

    private RelativeLayout titleBar;
    private ImageView backButton;
    private TextView titleView;
    private int cropId;
    private int cropBigId;
    private String cropName;
    private int farmId;
    private int landId;
    private String farmName;
    private String landName;
    private String indexCategory;
    private String windSpeed;
    private String humidity;
    private String temperature;
    private String indexValue;
    private String windDir;
    private String startDate;
    String endDate;
    WebView webView;
    String machCode;
    String chartType;
    String chartText;
    private String h5Type;
    private String chartName;
    private String chartTitle;
    private String unit;
    private int machTypeId;
    /**
     * Passed to WebViewUtils.setupBridge only for the "newmon" page; its onRefresh renders the
     * current monitor query again.
     */
    private RefreshCallback chartCallback = new RefreshCallback() {
        @Override
        public void onRefresh() {
            renderChart();
        }
    };

    /**
     * Builds the monitor query from values read in the "newmon" branch, with config fixed to "0".
     * It injects the query by loading a javascript: URL, so the JSON becomes the object-literal
     * argument of View._renderChart.
     */
    final void renderChart() {
        MonitorH5Bean monitorH5Bean = new MonitorH5Bean();
        monitorH5Bean.setStartDate(startDate);
        monitorH5Bean.setEndDate(endDate);
        monitorH5Bean.setMachCode(machCode);
        monitorH5Bean.setTarget(chartType);
        monitorH5Bean.setUnit(unit);
        monitorH5Bean.setUnit(unit);
        monitorH5Bean.setMachTypeId(machTypeId);
        monitorH5Bean.setName(chartName);
        monitorH5Bean.setConfig("0");
        Gson gson = new Gson();
        String json = gson.toJson(monitorH5Bean);
        webView.loadUrl("javascript:View._renderChart(" + json + ")");
    }

    private void bindListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void loadIntentExtras() {
        h5Type = getIntent().getStringExtra("H5Type");
        // Only "newmon" takes the first branch; an empty or null type and every other value,
        // including "Iot", read the farm and device extras in the second branch.
        if (!TextUtils.isEmpty(h5Type) && h5Type.equals("newmon")) {
            startDate = getIntent().getStringExtra("startTime");
            endDate = getIntent().getStringExtra("endTime");
            machCode = getIntent().getStringExtra("machCode");
            chartType = getIntent().getStringExtra("type");
            chartTitle = getIntent().getStringExtra("title");
            unit = getIntent().getStringExtra("unit");
            chartName = getIntent().getStringExtra("name");
            // A missing machine type defaults to 0.
            machTypeId = getIntent().getIntExtra("machType", 0);
            // Equal start and end dates put a single date after the title; otherwise the range is
            // written as start~end.
            if (startDate.equals(endDate)) {
                titleView.setText(chartTitle + "  " + startDate);
            } else {
                titleView.setText(chartTitle + "  " + startDate + '~' + endDate);
            }
            titleView.setText(chartTitle);
        } else {
            endDate = getIntent().getStringExtra("endTime");
            machCode = getIntent().getStringExtra("machCode");
            chartType = getIntent().getStringExtra("type");
            chartText = getIntent().getStringExtra("text");
            farmName = getIntent().getStringExtra("FarmName");
            landName = getIntent().getStringExtra("LandName");
            cropName = getIntent().getStringExtra("cropName");
            indexCategory = getIntent().getStringExtra("indexCategory");
            windSpeed = getIntent().getStringExtra("windSpeed");
            windDir = getIntent().getStringExtra("windDir");
            humidity = getIntent().getStringExtra("humidity");
            temperature = getIntent().getStringExtra("temp");
            indexValue = getIntent().getStringExtra("index");
            // Absent ids default to 0 and reach the page as the string "0" through loadWebPage.
            farmId = getIntent().getIntExtra("farmId", 0);
            landId = getIntent().getIntExtra("landId", 0);
            cropId = getIntent().getIntExtra("cropId", 0);
            cropBigId = getIntent().getIntExtra("cropBigId", 0);
            // Farm and land names are shortened with limits of 10 and 6 before they are joined
            // with the crop name.
            titleView.setText(TextEllipsizer.ellipsize(farmName, 10) + "—" + TextEllipsizer.ellipsize(landName, 6) + "," + cropName);

        }
    }

    private void loadWebPage() {
        // The empty type gets the general web setup plus the "Mobile" bridge object, while
        // "newmon" and "Iot" go through setupBridge; only "newmon" gets a refresh callback.
        if (TextUtils.isEmpty(h5Type)) {
            WebViewUtils.setupWebView(this, webView);
            webView.loadUrl("file:///android_asset/v3.5/page/IndicatorItemData.html");
            WebJsBean webJsBean = new WebJsBean(this);
            webJsBean.setModelKeyInfo("" + farmId, "" + landId, "" + cropId, "" + cropBigId, indexCategory, indexValue, windSpeed, windDir, humidity, temperature);
            webView.addJavascriptInterface(webJsBean, "Mobile");
        } else if (h5Type.equals("newmon")) {
            WebViewUtils.setupBridge(this, webView, chartCallback);
            webView.loadUrl("file:///android_asset/dist/wlw_charts_detail.html");
        }else  if (h5Type.equals("Iot")){
            WebViewUtils.setupBridge(this, webView, null);
            webView.loadUrl("file:///android_asset/dist/wlw_charts_mm.html");
            // The device query is sent only after the page has finished loading, so that
            // View._renderChart exists when it is called. It uses the end date, machine code, type
            // and text read in the second extras branch.
            webView.setWebViewClient(new WebViewClient() {

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    IotH5Bean iotH5Bean = new IotH5Bean();
                    iotH5Bean.setEndDate(endDate);
                    iotH5Bean.setMachCode(machCode);
                    iotH5Bean.setType(chartType);
                    iotH5Bean.setText(chartText);
                    Gson gson = new Gson();
                    String json = gson.toJson(iotH5Bean);
                    webView.loadUrl("javascript:View._renderChart(" + json + ")");
                }
            });
        }
    }

    private void bindViews() {
        titleBar = (RelativeLayout) findViewById(R.id.rl_base_title);
        backButton = (ImageView) findViewById(R.id.iv_base_back);
        titleView = (TextView) findViewById(R.id.tv_base_title);
        webView = (WebView) findViewById(R.id.wb_first_weather);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.applyDefaultStatusBar(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setContentView(R.layout.activity_temperature_h5);
        bindViews();
        loadIntentExtras();
        bindListeners();
        loadWebPage();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first steps back through the WebView history and finishes only when there
        // is no history left; the key is consumed in both cases, while other keys fall through to
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            } else {
                finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
