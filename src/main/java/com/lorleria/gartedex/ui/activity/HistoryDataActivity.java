/*
 * Shows one device's history chart in a local HTML page inside a WebView, and lets the user change
 * the date range, open a fuller chart screen, open alert settings or export data. onCreate
 * registers with EventBus, reads the intent extras, finds the views and loads the page. It passes
 * bridgeListener, whose onRefresh calls renderChart, and then binds the clicks. renderChart
 * serializes the current fields to JSON and calls the page's View._renderChart. It runs again
 * whenever a "time" event changes startDate and endDate. The EventBus registration is dropped in
 * onDestroy.
 */
package com.lorleria.gartedex.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.base.BaseActivity;
import com.lorleria.gartedex.callback.RefreshCallback;
import com.lorleria.gartedex.mvp.model.EventBusNameIdBean;
import com.lorleria.gartedex.mvp.model.MonitorH5Bean;
import com.lorleria.gartedex.ui.pop.ChooseTimePopup;
import com.gartedex.utils.DateUtil;
import com.gartedex.utils.WebViewUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 历史数据--查看历史数据
 */
public class HistoryDataActivity extends BaseActivity {

    /**
     * 标题
     */
    private String title;

    /**
     * 日期选择
     */
    private TextView chooseTimeView;

    /**
     * Opens TemperatureH5Activity with the current range and device fields.
     */
    private ImageView filterButton;

    /**
     * 设置预/警值
     */
    private TextView setButton;

    /**
     * 导出
     */
    private TextView exportButton;

    /**
     * wlw_charts_detail
     */
    private WebView webView;

    /**
     * 开始时间
     */
    private String startDate;

    /**
     * 结束时间
     */
    private String endDate;

    /**
     *设备号
     */
    private String machCode;

    /**
     * 类型
     */
    private String type;

    /**
     * 单位
     */
    private String unit;

    /**
     * 名称
     */
    private String name;

    /**
     * Stays 0 when the intent carries no "machType" extra.
     */
    private int machType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_history_data);
        // EventBus throws if the same subscriber registers twice, so registration is checked
        // first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Must run before initViews, which shows startDate. initViews in turn must run before
        // loadChart and bindClicks, which use the views it finds.
        readIntentExtras();
        initViews();
        loadChart();
        bindClicks();
    }

    private void bindClicks() {
        // The activity itself is the listener; onClick below dispatches on the view id.
        chooseTimeView.setOnClickListener(this);
        filterButton.setOnClickListener(this);
        exportButton.setOnClickListener(this);
        setButton.setOnClickListener(this);
    }

    private void readIntentExtras() {
        title = getIntent().getStringExtra("title");
        showTitle(title);
        // Start and end both come from the single "time" extra, so the first chart covers one day.
        // A value in "yyyy-MM-dd HH:mm:ss" form is cut to its "yyyy-MM-dd" part.
        startDate = getIntent().getStringExtra("time");
        endDate = getIntent().getStringExtra("time");
        startDate = DateUtil.reformatDate(startDate, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
        endDate = DateUtil.reformatDate(endDate, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
        machCode = getIntent().getStringExtra("machCode");
        type = getIntent().getStringExtra("type");
        unit = getIntent().getStringExtra("unit");
        name = getIntent().getStringExtra("name");
        machType = getIntent().getIntExtra("machType", 0);
    }

    private void initViews() {
        webView = (WebView) findViewById(R.id.wb_monitor);
        chooseTimeView = (TextView) findViewById(R.id.tv_monitor_choosetime);
        filterButton = (ImageView) findViewById(R.id.iv_monitor_qp);
        setButton = (TextView) findViewById(R.id.tv_btn_set);
        exportButton = (TextView) findViewById(R.id.tv_btn_dc);


        //显示开始日期
        chooseTimeView.setText(startDate);
    }

    private void loadChart() {
        // bridgeListener is a field initializer, so it is already set when onCreate reaches this
        // call.
        WebViewUtils.setupBridge(this, webView, bridgeListener);
        webView.loadUrl("file:///android_asset/dist/wlw_charts_detail.html");
    }

    private RefreshCallback bridgeListener = new RefreshCallback() {
        @Override
        public void onRefresh() {
            renderChart();
        }
    };


    /**
     * 返回按钮点击事件
     */
    @Override
    public void onBackClicked() {
        super.onBackClicked();
        finish();
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Stays null only in branches that return before startActivity.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.tv_monitor_choosetime:
                // Returns early and starts no activity. The subscriber below handles "time" events
                // that change the range.
                new ChooseTimePopup(this, "0").showAsDropDown(chooseTimeView);
                return;
            case R.id.iv_monitor_qp:

                intent = new Intent();
                intent.setClass(this, TemperatureH5Activity.class);
                intent.putExtra("H5Type", "newmon");
                intent.putExtra("title", title);
                // Passes the current range, which may differ from the intent's "time" after the
                // user picks dates.
                intent.putExtra("startTime", startDate);
                intent.putExtra("endTime", endDate);
                intent.putExtra("machCode", machCode);
                intent.putExtra("unit", unit);
                intent.putExtra("name", name);
                intent.putExtra("type", type);
                intent.putExtra("machType", machType);
                break;
            case R.id.tv_btn_set:
                intent = new Intent(this, SetAlertActivity.class);
                intent.putExtra("machCode", machCode);
                break;
            case R.id.tv_btn_dc:
                intent = new Intent(this, ExportDataActivity.class);
                intent.putExtra("machCode", machCode);
                break;
            default:
                return;
        }
        startActivity(intent);
    }

    /**
     * 获取时间
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusNameIdBean idBean) {
        // Only "time" events are handled. The bean's name carries the start date and its id
        // carries the end date.
        if (idBean.getType().equals("time")) {
            startDate = idBean.getName();
            endDate = idBean.getId();

            // Redraws the chart with the new range before the label is updated.
            renderChart();

            // The label shows a single date for a one-day range, and "start~end" otherwise.
            if (startDate.equals(endDate)) {
                chooseTimeView.setText(startDate);
            } else {
                chooseTimeView.setText(startDate + "~" + endDate);
            }
        }
    }


    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    /**
     * Each call builds a new bean from the current fields, always with config "1", and passes type
     * as the target.
     */
    final void renderChart() {
        MonitorH5Bean monitorH5Bean = new MonitorH5Bean();
        monitorH5Bean.setStartDate(startDate);
        monitorH5Bean.setEndDate(endDate);
        monitorH5Bean.setMachCode(machCode);
        monitorH5Bean.setTarget(type);
        monitorH5Bean.setName(name);
        monitorH5Bean.setConfig("1");
        monitorH5Bean.setUnit(unit);
        monitorH5Bean.setMachTypeId(machType);
        String data = new Gson().toJson(monitorH5Bean);

        // The Gson JSON object is put directly into the javascript: URL as the argument of
        // View._renderChart.
        webView.loadUrl("javascript:View._renderChart(" + data + ")");
    }
}
