/*
 * Shows yield figures as a chart drawn by a local HTML page in a WebView, with the filters chosen
 * in native views and popups. On create, a count request decides between the content and empty
 * layouts. A positive count starts a chain of requests: lands, then crop categories for the chosen
 * farms, then units for the chosen categories. Each step starts the next only when its list is
 * non-empty, and the last step schedules handler message 1. Popups send their choices back through
 * EventBus, and the subscribers rewrite the shared filter fields (startTime, endTime, farmIds,
 * categoryIds, unitId) before scheduling message 1 again. Time spent on the screen is reported
 * through submitTime when it is destroyed.
 */
package com.lorleria.gartedex.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.base.BaseActivity;
import com.lorleria.gartedex.mvp.callback.ProfitCropView;
import com.lorleria.gartedex.mvp.callback.ProfitLandCallback;
import com.lorleria.gartedex.mvp.callback.ProfitNumCallback;
import com.lorleria.gartedex.mvp.callback.ProfitUnitCallback;
import com.lorleria.gartedex.mvp.model.CropEmtpyBean;
import com.lorleria.gartedex.mvp.model.EventBusNameIdBean;
import com.lorleria.gartedex.mvp.model.EventProduceChooseCropBean;
import com.lorleria.gartedex.mvp.model.H5ProduceMoudle;
import com.lorleria.gartedex.mvp.model.ProfitCropBean;
import com.lorleria.gartedex.mvp.model.ProfitLandBean;
import com.lorleria.gartedex.mvp.model.ProfitNumBean;
import com.lorleria.gartedex.mvp.model.ProfitUnitBean;
import com.lorleria.gartedex.mvp.presenter.ProfitCropPresenter;
import com.lorleria.gartedex.mvp.presenter.ProfitLandPresenter;
import com.lorleria.gartedex.mvp.presenter.ProfitNumPresenter;
import com.lorleria.gartedex.mvp.presenter.ProfitPresenter;
import com.lorleria.gartedex.ui.pop.CropChoosePopup3;
import com.lorleria.gartedex.ui.pop.LandChoosePopup4;
import com.lorleria.gartedex.ui.pop.ProduceChoosePopup2;
import com.lorleria.gartedex.ui.pop.TimeChoosePop;
import com.lorleria.gartedex.ui.pop.XiaoDContentPop;
import com.gartedex.utils.ClickThrottleUtil;
import com.gartedex.utils.DateUtil;
import com.gartedex.utils.ToastUtil;
import com.lorleria.gartedex.mvp.model.WebJsBean;
import com.gartedex.utils.WebViewUtils;
import com.lorleria.gartedex.widgets.TZImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 产量分析
 *
 */
public class ProduceAnalyseActivity extends BaseActivity {
    /**
     * contentLayout and emptyLayout are always set to opposite visibilities by loadInitialData,
     * depending on whether the count is positive.
     */
    LinearLayout contentLayout;
    LinearLayout emptyLayout;
    WebView webView;

    TextView landText;
    TextView cropText;
    TextView unitText;

    ImageView recoveryImage;

    /**
     * Each entry holds a display name in cropName and an id string in corpId; index i of landList
     * lines up with index i of landChecked.
     */
    List<CropEmtpyBean> landList = new ArrayList<>();
    List<CropEmtpyBean> unitList = new ArrayList<>();
    /**
     * Top-level crop categories; cropChecked has one flag per sub-category of the category at
     * cropPosition, not of the whole list.
     */
    List<ProfitCropBean.DataBean> cropList = new ArrayList<>();
    /**
     * These filter fields are read by the handler when it builds the chart payload; farmIds and
     * categoryIds hold comma-joined ids or an empty string.
     */
    String startTime;
    String endTime;
    String farmIds;
    String categoryIds;
    String unitId;


    /**
     * Set true only after a positive count, and a "time" event uses it to decide whether to
     * refresh the chart.
     */
    boolean hasData = false;

    /**
     * Times are in milliseconds from DateUtil, while submitTime receives seconds, e.g. a
     * difference of 125000 ms reports 125.
     */
    private long segmentStartTime;
    private long createTime;
    private long resumeTime;
    private long destroyTime;

    private TZImageView dataTipImage;

    List<Boolean> landChecked = new ArrayList<>();
    List<Boolean> cropChecked = new ArrayList<>();

    /**
     * Nothing in this class assigns pageName, so the onResume report is skipped while it stays
     * empty.
     */
    private String pageName = "";
    /**
     * Index into cropList of the category whose sub-categories the crop popup shows and
     * cropChecked describes.
     */
    private int cropPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_produce_analyse);
        // EventBus rejects a second registration of the same subscriber, so the check guards
        // against registering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        requestInfo("CLFX");

        segmentStartTime = DateUtil.currentTimeMillis();
        createTime = DateUtil.currentTimeMillis();

        bindViews();
        if (isVisitor()) {
            dataTipImage.setVisibility(View.VISIBLE);
        }
        // The chart page starts loading here, before the data requests that later feed it.
        loadChart();

        loadInitialData();
        bindClicks();
    }

    @Override
    protected void onDestroy() {
        destroyTime = DateUtil.currentTimeMillis();
        // Screen time runs from onCreate to onDestroy, converted to whole seconds by integer
        // division.
        submitTime("CLFX", (destroyTime - createTime) / 1000);
        EventBus.getDefault().unregister(this);
        // Drops any pending chart refresh so the handler does not call into the WebView after the
        // activity is gone.
        handler.removeMessages(1);
        super.onDestroy();
    }

    private void loadChart() {
        WebViewUtils.initWebView(this, webView);
        // The page can call methods of the WebJsBean under the JavaScript name "Mobile".
        webView.addJavascriptInterface(new WebJsBean(this), "Mobile");
        webView.loadUrl("file:///android_asset/v3.5/page/YieldAnalysis.html");
    }

    private void bindClicks() {
        landText.setOnClickListener(this);
        cropText.setOnClickListener(this);
        unitText.setOnClickListener(this);
        recoveryImage.setOnClickListener(this);
        dataTipImage.setOnClickListener(this);
    }


    private void loadInitialData() {
        // Both loading indicators are shown here and are dismissed by whichever step of the chain
        // ends it.
        showLoadingDialog(getString(R.string.cxz));
        showLoading();
        new ProfitNumPresenter(new ProfitNumCallback() {
            @Override
            public void onLoaded(ProfitNumBean numBean) {
                if (numBean.getData() > 0) {
                    // The default range runs from January 1 of the current year to today, giving a
                    // title like "yyyy-01-01~yyyy-MM-dd".
                    startTime = new SimpleDateFormat("yyyy").format(new Date()) + "-01-01";
                    endTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                    showTitle(startTime + "~" + endTime);
                    showTitleArrow();
                    contentLayout.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                    loadLandList();
                    hasData = true;
                } else {
                    showTitle(getString(R.string.clfx));
                    contentLayout.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                    hasData = false;
                    // Loading is dismissed here only on the empty branch, because on the positive
                    // branch the land, crop and unit steps dismiss it.
                    dismissLoading();
                }
            }

            @Override
            public void onFailure(String strResult) {
                ToastUtil.showToast(ProduceAnalyseActivity.this, strResult);
                dismissLoading();
            }
        }).fetchProfitNum();
    }

    /**
     * 加载地块列表
     */
    void loadLandList() {
        // With a single land, its farm id becomes farmIds. With several lands, every one is
        // checked and farmIds stays empty, with the label showing the qbjd string.
        landList.clear();
        new ProfitLandPresenter(new ProfitLandCallback() {
            @Override
            public void onLoaded(ProfitLandBean landBean) {
                landChecked.clear();
                if (landBean.getData().size() != 0) {
                    if (landBean.getData().size() == 1) {
                        landText.setText(landBean.getData().get(0).getFarmName());
                        farmIds = landBean.getData().get(0).getFarmId() + "";
                        CropEmtpyBean cropEmtpyBean = new CropEmtpyBean();
                        cropEmtpyBean.setCropName(landBean.getData().get(0).getFarmName());
                        cropEmtpyBean.setCorpId(landBean.getData().get(0).getFarmId() + "");
                        landList.add(cropEmtpyBean);
                        landChecked.add(true);
                    } else {
                        landText.setText(getString(R.string.qbjd));
                        // An empty farmIds is what loadCropList passes to the crop request when
                        // all lands are selected.
                        farmIds = "";
                        for (int i = 0; i < landBean.getData().size(); i++) {
                            landChecked.add(true);
                            CropEmtpyBean cropEmtpyBean = new CropEmtpyBean();
                            cropEmtpyBean.setCropName(landBean.getData().get(i).getFarmName());
                            cropEmtpyBean.setCorpId(landBean.getData().get(i).getFarmId() + "");
                            landList.add(cropEmtpyBean);
                        }
                    }
                    // Crops are loaded only after a non-empty land list, so farmIds is already set
                    // when the request is made.
                    loadCropList();
                } else {
                    dismissLoading();
                }

            }

            @Override
            public void onEmpty() {

            }

            @Override
            public void onFailure(String strResult) {
                ToastUtil.showToast(ProduceAnalyseActivity.this, strResult);
                dismissLoading();
            }
        }).fetchProfitLand();
    }

    /**
     * 加载作物分类
     */
    void loadCropList() {
        // The default crop selection is the first sub-category of the first category, which relies
        // on that category having at least one sub-category.
        cropList.clear();
        cropChecked.clear();
        new ProfitCropPresenter(new ProfitCropView() {
            @Override
            public void onSuccess(ProfitCropBean cropBean) {
                cropList.addAll(cropBean.getData());
                if (cropList.size() != 0) {
                    categoryIds = cropList.get(0).getSubCategorys().get(0).getId() + "";
                    cropText.setText(cropList.get(0).getSubCategorys().get(0).getCatName());
                    // Builds a mask with only the first sub-category checked, e.g. three
                    // sub-categories give [true, false, false].
                    for (int i = 0; i < cropList.get(0).getSubCategorys().size(); i++) {
                        if (i == 0) {
                            cropChecked.add(true);
                        } else {
                            cropChecked.add(false);
                        }
                    }
                    // Units depend on categoryIds, so they are loaded only after it has been set.
                    loadUnitList();
                } else {
                    dismissLoading();
                }

            }

            @Override
            public void onCompleted() {

            }


            @Override
            public void onError(String errorCode) {
                dismissLoading();
                ToastUtil.showToast(ProduceAnalyseActivity.this, errorCode);
            }
        }).fetchProfitCrop(farmIds);
    }


    /**
     * 加载单位列表
     */
    void loadUnitList() {
        // Units are queried for the current categoryIds. Null entries are skipped, and if every
        // entry is null the chain stops without a chart refresh.
        unitList.clear();
        new ProfitPresenter(new ProfitUnitCallback() {
            @Override
            public void onLoaded(ProfitUnitBean unitBean) {
                if (unitBean.getData().size() != 0) {
                    for (int i = 0; i < unitBean.getData().size(); i++) {
                        if (unitBean.getData().get(i) != null) {
                            CropEmtpyBean cropEmtpyBean = new CropEmtpyBean();
                            cropEmtpyBean.setCropName(unitBean.getData().get(i).getUnitName());
                            cropEmtpyBean.setCorpId(unitBean.getData().get(i).getId() + "");
                            unitList.add(cropEmtpyBean);
                        }
                    }
                    if (unitList.size() == 0) {
                        dismissLoading();
                        return;
                    }
                    // The first unit becomes the default, and its name also becomes the yield unit
                    // label sent to the chart.
                    unitText.setText(unitList.get(0).getCropName());
                    unitId = unitList.get(0).getCorpId() + "";
                    Message message = new Message();
                    message.what = 1;
                    // The 500 ms delay posts message 1 through the handler, which sends the
                    // filters to the chart page.
                    handler.sendMessageDelayed(message, 500);
                }
                // This also runs when the returned unit list is empty, so the indicators close
                // without a chart refresh.
                dismissLoading();
            }

            @Override
            public void onEmpty() {

            }

            @Override
            public void onFailure(String strResult) {
                dismissLoading();
                ToastUtil.showToast(ProduceAnalyseActivity.this, strResult);
            }
        }).queryProfit("", categoryIds);
    }


    private void bindViews() {
        contentLayout = findViewById(R.id.ll_produceanalyse_allcontent);
        emptyLayout = findViewById(R.id.ll_produceanalyse_allempty);
        webView = (WebView) findViewById(R.id.web_produce);

        landText = (TextView) this.findViewById(R.id.tv_profit_land);
        cropText = (TextView) this.findViewById(R.id.tv_profit_crop);
        unitText = (TextView) this.findViewById(R.id.tv_profit_unit);

        recoveryImage = (ImageView) findViewById(R.id.iv_produceanalyse_build2);

        dataTipImage = (TZImageView) findViewById(R.id.iv_main_d);

    }


    @Override
    public void onBackClicked() {
        super.onBackClicked();
        finish();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The land and crop popups open only when their lists are loaded, while the unit popup
        // always opens, even on an empty list.
        switch (v.getId()) {
            case R.id.tv_profit_land:
                if (landList.size() == 0) {
                    return;
                }
                new LandChoosePopup4(this, landList, landChecked).showAsDropDown(v);
                break;
            case R.id.tv_profit_crop:
                if (cropList.size() == 0) {
                    return;
                }
                new ProduceChoosePopup2(this, cropList, cropChecked, cropPosition).showAsDropDown(v);
                break;
            case R.id.tv_profit_unit:
                // The "unit" tag comes back as the event type, which routes the choice in the
                // EventBusNameIdBean subscriber.
                new CropChoosePopup3(this, unitList, "unit").showAsDropDown(v);
                break;
            case R.id.iv_produceanalyse_build2:
                // Switches to RecoveryActivity and finishes this one.
                startActivityAndFinish(ProduceAnalyseActivity.this, RecoveryActivity.class);
                break;
            case R.id.iv_main_d:
                // Throttled by view id, so repeated taps on the tip image open only one voice
                // popup.
                if (!ClickThrottleUtil.isRepeatClick(R.id.iv_main_d)) {
                    String tempTitle = "产量分析";
                    String voiceUrl = getVoice2(2, tempTitle);
                    String voiceText = getVoiceContent(2, tempTitle);

                    com.lxj.xpopup.XPopup.Builder mXPopup = new com.lxj.xpopup.XPopup.Builder(ProduceAnalyseActivity.this);
                    mXPopup.asCustom(new XiaoDContentPop(ProduceAnalyseActivity.this, voiceUrl, voiceText)).show();
                }
                break;
        }
    }

    @Override
    public void onTitleClicked() {
        super.onTitleClicked();
        // The time popup answers with an EventBusNameIdBean of type "time".
        new TimeChoosePop(this, "0").showAsDropDown(getTitleLayout());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusNameIdBean event) {
        // For "unit" events the name and id are a unit. For "time" events the name carries the
        // start date and the id carries the end date.
        if(event.getType().equals("unit")) {
            unitText.setText(event.getName());
            unitId = event.getId();
            Message message = new Message();
            message.what = 1;
            handler.sendMessageDelayed(message, 500);
        }else if(event.getType().equals("time")){
            startTime = event.getName();
            endTime = event.getId();
            // When the start and end dates are equal, the title shows one date instead of a range.
            String timerName = startTime.equals(endTime) ? startTime : startTime + "~" + endTime;
            showTitle(timerName);

            // Without data only the title changes, because the chart is not refreshed.
            if (!hasData) {
                return;
            }
            Message message = new Message();
            message.what = 1;
            handler.sendMessageDelayed(message, 500);
        }


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventProduceChooseCropBean event) {
        // The mask covers the sub-categories of the category at bigPosition, e.g. [true, false,
        // true] over ids 4, 5, 6 gives categoryIds "4,6".
        cropChecked.clear();
        cropChecked.addAll(event.getBooleans());
        cropPosition = event.getBigPosition();
        String cropName = "";
        categoryIds = "";
        for (int i = 0; i < cropChecked.size(); i++) {
            if (cropChecked.get(i)) {
                cropName = cropName + cropList.get(cropPosition).getSubCategorys().get(i).getCatName() + ",";
                categoryIds = categoryIds + cropList.get(cropPosition).getSubCategorys().get(i).getId() + ",";
            }
        }
        // Removes the trailing comma left by the loop, for both the names and the ids.
        cropName = cropName.substring(0, cropName.length() - 1);
        cropText.setText(cropName);
        categoryIds = categoryIds.substring(0, categoryIds.length() - 1);

        showLoadingDialog(getString(R.string.cxz));
        showLoading();
        // New categories can have different units, so the unit list is reloaded, and that step
        // schedules the chart refresh.
        loadUnitList();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(List<Boolean> event) {
        // The boolean list lines up with landList by index, e.g. [true, true, false] over farm ids
        // 11, 12, 13 gives farmIds "11,12".
        farmIds = "";
        landChecked.clear();
        landChecked.addAll(event);
        String landName = "";
        boolean isAll = true;
        for (int i = 0; i < landChecked.size(); i++) {
            if (landChecked.get(i)) {
                farmIds = farmIds + landList.get(i).getCorpId() + ",";
                landName = landName + landList.get(i).getCropName();
            } else {
                isAll = false;
            }
        }
        farmIds = farmIds.substring(0, farmIds.length() - 1);
        // When every land is checked the label shows the qbjd string instead of the joined names.
        if (isAll) {
            landText.setText(getString(R.string.qbjd));
        } else {
            landText.setText(landName);
        }
        Message message = new Message();
        message.what = 1;
        // A land change refreshes the chart directly, without reloading crops or units.
        handler.sendMessageDelayed(message, 500);
    }


    @Override
    protected void onResume() {
        // The time since the last segment start is reported in seconds, and a new segment starts
        // on each resume.
        if (!pageName.equals("")) {
            resumeTime = DateUtil.currentTimeMillis();
            submitTime(pageName, (resumeTime - segmentStartTime) / 1000);
            segmentStartTime = DateUtil.currentTimeMillis();
        }
        super.onResume();
    }

    // Message 1 passes the current filter as JSON to the yield chart page
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                H5ProduceMoudle h5ProduceMoudle = new H5ProduceMoudle();
                h5ProduceMoudle.setStartTime(startTime);
                h5ProduceMoudle.setEndTime(endTime);
                h5ProduceMoudle.setFarmIds(farmIds);
                h5ProduceMoudle.setCategoryIds(categoryIds);
                h5ProduceMoudle.setUnitId(unitId);
                // The unit label sent to the page is taken from the visible text, not looked up by
                // unitId.
                h5ProduceMoudle.setMuYieldUnit(unitText.getText().toString());
                Gson gson = new Gson();
                // Gson leaves out null fields by default, so any filter field that is still unset
                // is absent from the JSON.
                String biziData = gson.toJson(h5ProduceMoudle);
                // The JSON is inlined as an object literal argument, so the page must define
                // window.view.getYieldAnalysis before a refresh arrives.
                webView.loadUrl("javascript:window.view.getYieldAnalysis(" + biziData + ")");
            }
        }
    };
}
