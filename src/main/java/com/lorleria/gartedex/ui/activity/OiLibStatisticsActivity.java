/*
 * Shows one of two statistics screens, stock in and out quantities or a sales price trend, chosen
 * by the "from" intent extra. onCreate binds views, loads the matching chart page into a web view,
 * creates three presenters and fetches the crop list. The crop callback picks a default crop and
 * unit and starts a count or price request for the current date range. Each result is turned into
 * a bean, serialised with Gson and posted to a handler that passes the JSON to the page's render
 * function. Popup choices arrive as EventBus events, update the shared crop, unit and date fields,
 * and trigger the same request again.
 */
package com.lorleria.gartedex.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.base.BaseActivity;
import com.lorleria.gartedex.mvp.callback.OilibNumberPriceCropView;
import com.lorleria.gartedex.mvp.callback.StatisCountCallback;
import com.lorleria.gartedex.mvp.callback.StatisPriceCallback;
import com.lorleria.gartedex.mvp.model.CropEmtpyBean;
import com.lorleria.gartedex.mvp.model.EventBusNameIdBean;
import com.lorleria.gartedex.mvp.model.H5OILibStaticsPriceBean;
import com.lorleria.gartedex.mvp.model.H5OiLibStaticsBean;
import com.lorleria.gartedex.mvp.model.OilibNumberPriceCrop;
import com.lorleria.gartedex.mvp.model.StatisCountBean;
import com.lorleria.gartedex.mvp.model.StatisPriceBean;
import com.lorleria.gartedex.mvp.presenter.OilibNumberPricePresenter;
import com.lorleria.gartedex.mvp.presenter.StatisCountPresenter;
import com.lorleria.gartedex.mvp.presenter.StatisPricePresenter;
import com.lorleria.gartedex.ui.pop.CropChoosePopup2;
import com.lorleria.gartedex.ui.pop.CropChoosePopup3;
import com.lorleria.gartedex.ui.pop.TimeChoosePop;
import com.lorleria.gartedex.ui.pop.XiaoDContentPop;
import com.gartedex.utils.ClickThrottleUtil;
import com.gartedex.utils.DateUtil;
import com.gartedex.utils.DecimalUtil;
import com.gartedex.utils.DrawerShadowHelper;
import com.gartedex.utils.StatusBarUtil;
import com.gartedex.utils.ToastUtil;
import com.gartedex.utils.WebViewUtils;
import com.lorleria.gartedex.widgets.TZImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Screen state lives in package and private fields read and written by the presenter callbacks,
 * the click handler and the EventBus handler, all on the main thread.
 */
public class OiLibStatisticsActivity extends BaseActivity {

    private TextView titleText;
    TextView emptyTitleText;
    private TextView timeText;
    TextView cropText, unitText;
    private TZImageView helpImage;
    private View timeLine, chooseLine;
    private LinearLayout titleLayout, timeLayout, cropLayout, unitLayout;
    LinearLayout numberLayout, contentLayout;
    RelativeLayout emptyLayout;
    TextView leftTitleText, rightTitleText, leftValueText, rightValueText, stockCountText;
    TextView leftUnitText, rightUnitText;
    WebView chartWebView;
    ImageView emptyImage;
    TextView emptyText;
    private OilibNumberPricePresenter cropPresenter;
    StatisCountPresenter stockCountPresenter;
    StatisPricePresenter pricePresenter;
    private CropChoosePopup2 cropPopup;
    /**
     * 1 selects count mode and 2 selects price mode. It is set in loadModeAndCrops and read by the
     * callbacks and the event handler to choose labels and which presenter to call.
     */
    int statType = 1;
    /**
     * The current selection sent with every statistics request. It starts from the first crop and
     * unit of the fetched list and is replaced by crop and unit events.
     */
    int cropId, unitId;
    /**
     * Appended to the stock total, shown in the unit labels and copied into the chart bean as its
     * unit name.
     */
    String unitName;
    /**
     * Date strings sent with each request. By default they run from the first day of the current
     * year to today, and a "time" event replaces them.
     */
    String startDate, endDate;
    /**
     * Options for the unit popup. Each entry stores the unit id as a string in its corpId field.
     * The list is rebuilt when crops load and when a crop is chosen.
     */
    List<CropEmtpyBean> unitList = new ArrayList<>();
    /**
     * Crop groups from the crop fetch. The crop popup receives this list, and crop events index it
     * by group and then by sub position.
     */
    List<OilibNumberPriceCrop.DataBean> cropDataList = new ArrayList<>();
    // Hands the chart JSON to the page loaded in the web view
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1 comes from the count callback and message 2 from the price callback. In
            // both, the JSON is inlined into a javascript: URL as the render function's argument,
            // which works because Gson emits a JSON object literal.
            switch (msg.what) {
                case 1:
                    String json = msg.getData().getString("json");
                    chartWebView.loadUrl("javascript:window.View._renderChart(" + json + ")");
                    break;

                case 2:
                    String json2 = msg.getData().getString("json");
                    chartWebView.loadUrl("javascript:window.View._renderChart(" + json2 + ")");
                    break;
            }
        }
    };
    /**
     * Holds the "from" extra. "1" means count mode and any other value means price mode. The help
     * popup title also reads it.
     */
    private String fromType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_oi_lib_statistics);
        // The guard keeps a second register call from being made if the activity is already
        // subscribed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.title_blue));
        // The pattern fixes month and day as literal digits, so only the year comes from the
        // current date.
        startDate = DateUtil.formatNow("yyyy-01-01");
        endDate = DateUtil.formatNow("yyyy-MM-dd");
        // Runs after the dates are set, because bindViews writes the initial range into timeText.
        bindViews();
        // isVisitor comes from BaseActivity. Only visitors get the help icon.
        if (isVisitor()) {
            helpImage.setVisibility(View.VISIBLE);
        }
        // Sets up the web view before loadModeAndCrops loads a local page into it.
        initWebView();
        setClickListeners();
        // Must run before loadModeAndCrops, which calls cropPresenter immediately.
        initPresenters();
        loadModeAndCrops();
    }

    private void loadModeAndCrops() {
        showLoadingDialog(getString(R.string.jzz));
        showLoading();
        fromType = getIntent().getStringExtra("from");
        if (fromType.equals("1")) {
            showTitle(getString(R.string.crktj));
            titleText.setText(getString(R.string.crksltj));
            // Each mode loads its own bundled chart page. That page must define
            // window.View._renderChart before the handler's delayed message arrives.
            chartWebView.loadUrl("file:///android_asset/dist/crk_sl.html");
            statType = 1;
            showLoading();
            // Count mode and price mode call different fetch methods, but both report to the same
            // crop callback built in initPresenters.
            cropPresenter.fetchNumberPrice();
        } else {
            showTitle(getString(R.string.xsfx));
            titleText.setText(getString(R.string.xsjgqs));
            chartWebView.loadUrl("file:///android_asset/dist/crk_jg.html");
            statType = 2;
            showLoading();
            cropPresenter.fetchNumberPriceAlt();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        handler.removeMessages(1);
        handler.removeMessages(2);
        super.onDestroy();
    }

    private void initWebView() {
//        ----------图表设置
        WebViewUtils.setUpWebView(this, chartWebView);
    }

    private void initPresenters() {
        // The loading indicator shown in loadModeAndCrops stays up on the success path until the
        // count or price callback dismisses it. Only the empty, no-sub, no-unit and error branches
        // dismiss it here.
        cropPresenter = new OilibNumberPricePresenter(new OilibNumberPriceCropView() {
            @Override
            public void onSuccess(OilibNumberPriceCrop cropBean) {
                if (cropBean.getData().size() != 0) {
                    // Both lists are cleared before refilling, so a repeated fetch does not
                    // duplicate entries.
                    cropDataList.clear();
                    unitList.clear();
                    cropDataList.addAll(cropBean.getData());
                    contentLayout.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                    chartWebView.setVisibility(View.VISIBLE);
                    // With no subs or no units, a toast is shown, loading is dismissed and no
                    // statistics request is made.
                    if (cropBean.getData().get(0).getSubs().size() != 0) {
                        cropId = cropBean.getData().get(0).getSubs().get(0).getCropId();
                        cropText.setText(cropBean.getData().get(0).getSubs().get(0).getCropName());
                        if (cropBean.getData().get(0).getSubs().get(0).getUnits().size() != 0) {
                            // Example: units with ids 3 and 7 produce two entries with corpId "3"
                            // and "7", and unitId becomes 3, the first one.
                            for (int i = 0; i < cropBean.getData().get(0).getSubs().get(0).getUnits().size(); i++) {
                                CropEmtpyBean bean = new CropEmtpyBean();
                                bean.setCorpId("" + cropBean.getData().get(0).getSubs().get(0).getUnits().get(i).getUnitId());
                                bean.setCropName(cropBean.getData().get(0).getSubs().get(0).getUnits().get(i).getUnitName());
                                unitList.add(bean);
                            }
                            unitId = cropBean.getData().get(0).getSubs().get(0).getUnits().get(0).getUnitId();
                            unitName = cropBean.getData().get(0).getSubs().get(0).getUnits().get(0).getUnitName();
                            unitText.setText(unitName);
                            // Count mode labels the totals and shows numberLayout, which holds the
                            // stock count. Price mode hides numberLayout and puts the yuan2 string
                            // before every unit label.
                            if (statType == 1) {
                                leftTitleText.setText(getString(R.string.ljrkl));
                                rightTitleText.setText(getString(R.string.ljckl));
                                leftUnitText.setText(unitName);
                                rightUnitText.setText(unitName);
                                unitText.setText(unitName);
                                numberLayout.setVisibility(View.VISIBLE);
                                stockCountPresenter.loadStatisCount(cropId, unitId, startDate, endDate);
                            } else {
                                leftTitleText.setText(getString(R.string.zgsj));
                                rightTitleText.setText(getString(R.string.zdsj));
                                leftUnitText.setText(getString(R.string.yuan2) + unitName);
                                rightUnitText.setText(getString(R.string.yuan2) + unitName);
                                unitText.setText(getString(R.string.yuan2) + unitName);
                                numberLayout.setVisibility(View.GONE);
                                pricePresenter.loadStatisPrice(cropId, unitId, startDate, endDate);
                            }
                        } else {
                            dismissLoading();
                            ToastUtil.showToast(OiLibStatisticsActivity.this, getString(R.string.wtjdw));
                        }
                    } else {
                        dismissLoading();
                        ToastUtil.showToast(OiLibStatisticsActivity.this, getString(R.string.wtjzw));
                    }
                } else {
                    // Empty data dismisses the loading dialog here. Title, image and text follow
                    // the current statType.
                    dismissLoading();
                    contentLayout.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                    chartWebView.setVisibility(View.GONE);
                    if (statType == 1) {
                        emptyTitleText.setText(getString(R.string.crksltj));
                        emptyImage.setImageResource(R.mipmap.empty_oilib_count);
                        emptyText.setText(getString(R.string.empty_count));
                    } else {
                        emptyTitleText.setText(getString(R.string.xsjgqs));
                        emptyImage.setImageResource(R.mipmap.empty_oilib_price);
                        emptyText.setText(getString(R.string.empty_price));
                    }
                }
            }

            @Override
            public void onError(String error) {
                // Nothing is cleared on error, so any earlier crop list and selection stay in
                // place.
                ToastUtil.showToast(OiLibStatisticsActivity.this, error);
                dismissLoading();
            }

            // Intentionally empty.
            @Override
            public void onCompleted() {

            }
        });
        stockCountPresenter = new StatisCountPresenter(new StatisCountCallback() {
            @Override
            public void onLoaded(StatisCountBean statisCountBean) {
                dismissLoading();
                // The stock total is trimmed, formatted and suffixed with the unit. It is shown
                // even when the detail list is empty.
                stockCountText.setText(DecimalUtil.formatDecimal(statisCountBean.getData().getStockCounts().trim()) + unitName);
                H5OiLibStaticsBean bean = new H5OiLibStaticsBean();
                // With an empty detail list, both totals show "0" and the bean is sent with no
                // unit name and no data, so the chart still gets a render call.
                if (statisCountBean.getData().getDetails().size() != 0) {
                    leftValueText.setText(DecimalUtil.formatDecimal(statisCountBean.getData().getImportCounts().trim()));
                    rightValueText.setText(DecimalUtil.formatDecimal(statisCountBean.getData().getExportCounts().trim()));
                    bean.setUnitName(unitName);
                    List<H5OiLibStaticsBean.DataBean> dataList = new ArrayList<>();
                    // Each day's import and export counts are trimmed and formatted before going
                    // into the chart bean.
                    for (int i = 0; i < statisCountBean.getData().getDetails().size(); i++) {
                        H5OiLibStaticsBean.DataBean dataBean = new H5OiLibStaticsBean.DataBean();
                        dataBean.setDay(statisCountBean.getData().getDetails().get(i).getDay());
                        dataBean.setExportCounts(DecimalUtil.formatDecimal(statisCountBean.getData().getDetails().get(i).getExportCounts().trim()));
                        dataBean.setImportCounts(DecimalUtil.formatDecimal(statisCountBean.getData().getDetails().get(i).getImportCounts().trim()));
                        dataList.add(dataBean);
                    }
                    bean.setData(dataList);
                } else {
                    leftValueText.setText("0");
                    rightValueText.setText("0");
                }
                Gson gson = new Gson();
                String json = gson.toJson(bean);
                Message message = new Message();
                message.what = 1;
                message.getData().putString("json", json);
                // The render runs 500 ms later through the handler. On first load, this means the
                // page has had that long to load since loadModeAndCrops.
                handler.sendMessageDelayed(message, 500);
            }

            @Override
            public void onFailure(String error) {
                // On failure, the totals and chart keep their previous values.
                dismissLoading();
                ToastUtil.showToast(OiLibStatisticsActivity.this, error);
            }

            @Override
            public void onEmpty() {
                dismissLoading();
            }
        });
        pricePresenter = new StatisPricePresenter(new StatisPriceCallback() {
            // Mirrors the count callback, but top and low prices fill the two values and each day
            // carries a nested list of price details.
            @Override
            public void onLoaded(StatisPriceBean statisPriceBean) {
                dismissLoading();
                H5OILibStaticsPriceBean bean = new H5OILibStaticsPriceBean();
                // The check is for null, not for size. A non-null empty list still sets the top
                // and low prices and sends a bean with the unit name and an empty data list.
                if (statisPriceBean.getData().getDetails() != null) {
                    leftValueText.setText(DecimalUtil.formatDecimal(statisPriceBean.getData().getTopPrice().trim()));
                    rightValueText.setText(DecimalUtil.formatDecimal(statisPriceBean.getData().getLowPrice().trim()));
                    bean.setUnitName(unitName);
                    List<H5OILibStaticsPriceBean.DataBean> dataList = new ArrayList<>();
                    for (int i = 0; i < statisPriceBean.getData().getDetails().size(); i++) {
                        H5OILibStaticsPriceBean.DataBean dataBean = new H5OILibStaticsPriceBean.DataBean();
                        // The day price is formatted without trimming, while each nested detail
                        // price is trimmed first.
                        dataBean.setPrice(DecimalUtil.formatDecimal(statisPriceBean.getData().getDetails().get(i).getPrice()));
                        dataBean.setDay(statisPriceBean.getData().getDetails().get(i).getDay());
                        List<H5OILibStaticsPriceBean.DataBean.PriceDetailsBean> priceDetailsList = new ArrayList<>();
                        // Copies every price detail of the day with its day, formatted price and
                        // price type.
                        for (int j = 0; j < statisPriceBean.getData().getDetails().get(i).getPriceDetails().size(); j++) {
                            H5OILibStaticsPriceBean.DataBean.PriceDetailsBean priceDetailsBean = new H5OILibStaticsPriceBean.DataBean.PriceDetailsBean();
                            priceDetailsBean.setDay(statisPriceBean.getData().getDetails().get(i).getPriceDetails().get(j).getDay());
                            priceDetailsBean.setPrice(DecimalUtil.formatDecimal(statisPriceBean.getData().getDetails().get(i).getPriceDetails().get(j).getPrice().trim()));
                            priceDetailsBean.setPriceType(statisPriceBean.getData().getDetails().get(i).getPriceDetails().get(j).getPriceType());
                            priceDetailsList.add(priceDetailsBean);
                        }
                        dataBean.setPriceDetails(priceDetailsList);
                        dataList.add(dataBean);
                    }
                    bean.setData(dataList);
                } else {
                    leftValueText.setText("0");
                    rightValueText.setText("0");
                }
                Gson gson = new Gson();
                String json = gson.toJson(bean);
                Message message = new Message();
                message.what = 2;
                message.getData().putString("json", json);
                // Same 500 ms delayed render as the count path, using message 2.
                handler.sendMessageDelayed(message, 500);
            }

            @Override
            public void onFailure(String error) {
                dismissLoading();
                ToastUtil.showToast(OiLibStatisticsActivity.this, error);
            }

            @Override
            public void onEmpty() {
                dismissLoading();
            }
        });
    }

    /**
     * The activity is the listener for each view, and onClick tells the views apart by their id.
     */
    private void setClickListeners() {
        timeLayout.setOnClickListener(this);
        cropLayout.setOnClickListener(this);
        unitLayout.setOnClickListener(this);
        helpImage.setOnClickListener(this);
        helpImage.setOnClickListener(this);
    }

    private void bindViews() {
        titleText = findViewById(R.id.tv_titlename);
        emptyTitleText = findViewById(R.id.tv_titlename_empty);
        timeText = findViewById(R.id.tv_time);
        timeLine = findViewById(R.id.view_line_time);
        cropText = findViewById(R.id.tv_crop);
        unitText = findViewById(R.id.tv_unit);
        // The help icon starts hidden and only onCreate shows it, for visitors.
        helpImage = findViewById(R.id.iv_main_d);
        // Shows the default range as "start~end". It relies on startDate and endDate being set
        // before bindViews runs.
        timeText.setText(startDate + "~" + endDate);
        leftValueText = findViewById(R.id.tv_left);
        rightValueText = findViewById(R.id.tv_right);
        stockCountText = findViewById(R.id.tv_stockcounts);
        titleLayout = findViewById(R.id.ll_title_content);
        timeLayout = findViewById(R.id.ll_choosetime);
        numberLayout = findViewById(R.id.ll_number);
        leftTitleText = findViewById(R.id.tv_title_left);
        rightTitleText = findViewById(R.id.tv_title_right);
        leftUnitText = findViewById(R.id.tv_unit_left);
        rightUnitText = findViewById(R.id.tv_unit_right);
        contentLayout = findViewById(R.id.ll_content);
        emptyLayout = findViewById(R.id.rl_empty);
        chartWebView = findViewById(R.id.web_oilibstatistics);
        emptyImage = findViewById(R.id.iv_empty);
        emptyText = findViewById(R.id.tv_empty);
        chooseLine = findViewById(R.id.view_line_choose);
        // Applies the rounded drawer shadow to the title block.
        DrawerShadowHelper.applyRoundedDrawerShadow(this, titleLayout);
        cropLayout = findViewById(R.id.ll_click_crop);
        unitLayout = findViewById(R.id.ll_click_unit);
        // One crop popup is created and reused, so the crop event handler can dismiss that same
        // instance. The time and unit popups are created again on each click.
        cropPopup = new CropChoosePopup2(this);
    }

    @Override
    public void onBackClicked() {
        super.onBackClicked();
        // Closes the screen after BaseActivity's own back handling.
        finish();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_choosetime:
                // The chosen range comes back as a "time" event handled in onEventMainThread.
                new TimeChoosePop(this, "0").showAsDropDown(timeLine);
                break;
            case R.id.ll_click_crop:
                // Passes the current crop list on every click, so the popup shows the latest
                // fetch. The list is empty until the crop callback fills it.
                cropPopup.setCropData(cropDataList);
                cropPopup.showAsDropDown(chooseLine);
                break;
            case R.id.ll_click_unit:
                // Built from the current unitList. The choice comes back as a "unit" event.
                new CropChoosePopup3(this, unitList, "unit_produce").showAsDropDown(chooseLine);
                break;
            case R.id.iv_main_d:
                // Repeated taps within the throttle window are ignored, so only one help popup
                // opens.
                if (!ClickThrottleUtil.isRepeatClick(R.id.iv_main_d)) {
                    String title;
                    // The popup title follows the same "1" test as loadModeAndCrops, so title and
                    // mode stay consistent.
                    if (fromType.equals("1")) {
                        title = "出入库统计";
                    } else {
                        title = "销售分析";
                    }
                    // Both BaseActivity helpers take index 2 and the mode title, and their results
                    // fill the help popup.
                    String voiceUrl = getVoice2(2, title);
                    String voiceText = getVoiceContent(2, title);
                    new XPopup.Builder(this).asCustom(new XiaoDContentPop(this, voiceUrl, voiceText)).show();
                }

                break;
        }
    }

    /**
     * Handles selections posted by the time, unit and crop popups. Every event, including an
     * unrecognised type, ends in a fresh statistics request for the current crop, unit and date
     * range, unless the chosen crop has no units.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusNameIdBean bean) {
        // For time events, name holds the start date and id holds the end date. When they are
        // equal, only one date is shown; otherwise the text is "start~end".
        if (bean.getType().equals("time")) {
            startDate = bean.getName();
            endDate = bean.getId();
            if (startDate.equals(endDate)) {
                timeText.setText(startDate);
            } else {
                timeText.setText(startDate + "~" + endDate);
            }
        } else if (bean.getType().equals("unit")) {
            unitName = bean.getName();
            // The id must be a decimal integer string. Otherwise parseInt throws
            // NumberFormatException before any label changes.
            unitId = Integer.parseInt(bean.getId());
            // Count mode shows the bare unit name. Price mode puts the yuan2 string before it,
            // matching the crop callback.
            if (statType == 1) {
                leftUnitText.setText(bean.getName());
                rightUnitText.setText(bean.getName());
                unitText.setText(unitName);
            } else {
                leftUnitText.setText(getString(R.string.yuan2) + bean.getName());
                rightUnitText.setText(getString(R.string.yuan2) + bean.getName());
                unitText.setText(getString(R.string.yuan2) + unitName);
            }
        } else if (bean.getType().equals("crop")) {
            // Dismisses the shared popup instance created in bindViews.
            cropPopup.dismiss();
            cropText.setText(bean.getName());
            cropId = Integer.parseInt(bean.getId());
            // bigPosition and position index cropDataList by group, then sub. When the chosen sub
            // has units, its first unit becomes the default.
            int groupPosition = bean.getBigPosition();
            int subPosition = bean.getPosition();
            unitList.clear();
            // When the chosen sub has no units, cropId and the crop text are already updated and
            // unitList is empty, but unitId and unitName keep the previous values and no request
            // is made.
            if (cropDataList.get(groupPosition).getSubs().get(subPosition).getUnits().size() == 0) {
                ToastUtil.showToast(OiLibStatisticsActivity.this, getString(R.string.wtjdw));
                return;
            }
            // The first unit becomes the default, and its name fills the labels using the same
            // count or price formatting as the crop callback.
            unitName = cropDataList.get(groupPosition).getSubs().get(subPosition).getUnits().get(0).getUnitName();
            if (statType == 1) {
                unitText.setText(unitName);
                leftUnitText.setText(cropDataList.get(groupPosition).getSubs().get(subPosition).getUnits().get(0).getUnitName());
                rightUnitText.setText(cropDataList.get(groupPosition).getSubs().get(subPosition).getUnits().get(0).getUnitName());
            } else {
                unitText.setText(getString(R.string.yuan2) + unitName);
                leftUnitText.setText(getString(R.string.yuan2) + cropDataList.get(groupPosition).getSubs().get(subPosition).getUnits().get(0).getUnitName());
                rightUnitText.setText(getString(R.string.yuan2) + cropDataList.get(groupPosition).getSubs().get(subPosition).getUnits().get(0).getUnitName());
            }
            unitId = cropDataList.get(groupPosition).getSubs().get(subPosition).getUnits().get(0).getUnitId();
            // Rebuilds the unit options for the newly chosen crop so that the next unit popup
            // lists them.
            for (int i = 0; i < cropDataList.get(groupPosition).getSubs().get(subPosition).getUnits().size(); i++) {
                CropEmtpyBean cropBean = new CropEmtpyBean();
                cropBean.setCorpId(cropDataList.get(groupPosition).getSubs().get(subPosition).getUnits().get(i).getUnitId() + "");
                cropBean.setCropName(cropDataList.get(groupPosition).getSubs().get(subPosition).getUnits().get(i).getUnitName());
                unitList.add(cropBean);
            }
        }
        // Every event that reaches this point, including an unrecognised type, reloads statistics
        // for the current crop, unit and range.
        showLoading();
        // statType is only ever set to 1 or 2 in loadModeAndCrops, so one of these branches always
        // runs.
        if (statType == 1) {
            stockCountPresenter.loadStatisCount(cropId, unitId, startDate, endDate);
        } else if (statType == 2) {
            pricePresenter.loadStatisPrice(cropId, unitId, startDate, endDate);
        }
    }
}
