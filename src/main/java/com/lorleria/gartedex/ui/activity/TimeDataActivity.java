/*
 * Shows the current state of one crop on one land plot: weather, growth period and growth days at
 * the top, and below them a three-tab panel for environment, farm operations and farm data, all
 * sharing one RecyclerView and one empty-state layout. When checkFarmCrop fails, the load stops
 * with only a toast; when loadCropCategories fails, it skips the IoT request and goes straight to
 * the monitoring request. The tab listener and the click handler both read the same shared state
 * (cropData, iotList, iotIndex, showingSummary, ifIot and hasGatherPermission) to decide which
 * panel to draw, so that state must be set before the views that depend on it are shown. The crop
 * selection is cached in the "TimeDataCache" preferences after each successful load and read back
 * in initData. Time spent on the screen is reported through submitTime as the seconds between
 * resumeTime and the moment the user leaves.
 */
package com.lorleria.gartedex.ui.activity;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.listener.OnHighlightDrewListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighlightOptions;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.adapter.CropMonitoringAdapter;
import com.lorleria.gartedex.adapter.MonitorAdapter;
import com.lorleria.gartedex.adapter.PlanOrderAdapter;
import com.lorleria.gartedex.adapter.WeatherAdapter;
import com.lorleria.gartedex.base.BaseActivity;
import com.lorleria.gartedex.mvp.callback.CheckFarmCropCallback;
import com.lorleria.gartedex.mvp.callback.ChooseCropCallback;
import com.lorleria.gartedex.mvp.callback.CropMonitoringView;
import com.lorleria.gartedex.mvp.callback.IfIotView;
import com.lorleria.gartedex.mvp.model.CheckFarmCropBean;
import com.lorleria.gartedex.mvp.model.ChooseCropBean;
import com.lorleria.gartedex.mvp.model.CropMonitoringBean;
import com.lorleria.gartedex.mvp.model.IfIotBean;
import com.lorleria.gartedex.mvp.model.NsczEvent;
import com.lorleria.gartedex.mvp.presenter.ChooseCropPresenter;
import com.lorleria.gartedex.mvp.presenter.CheckFarmCropPresenter;
import com.lorleria.gartedex.mvp.presenter.CropMonitoringPresenter;
import com.lorleria.gartedex.mvp.presenter.IotPresenter;
import com.lorleria.gartedex.ui.dialog.CropChooseListener;
import com.gartedex.utils.DateUtil;
import com.gartedex.utils.ImageLoader;
import com.gartedex.utils.ListUtil;
import com.gartedex.utils.PreferenceListUtils;
import com.gartedex.utils.PreferencesUtils;
import com.gartedex.utils.RecyclerViewHelper;
import com.gartedex.utils.ToastUtil;
import com.lorleria.gartedex.widgets.BorderImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 时间/数据
 */

public class TimeDataActivity extends BaseActivity implements CropMonitoringView, RadioGroup.OnCheckedChangeListener {

    /**
     * Screen load runs as a chain: checkFarmCrop, then loadCropCategories, then loadIotDevices,
     * then loadCropMonitoring, whose result reaches onSuccess and bindCropData. Each step starts
     * the next from its callback.
     */
    private ImageView backButton;
    private Button currentStateButton;
    private Button farmAnalysisButton;
    private SmartRefreshLayout refreshLayout;
    private BorderImageView weatherIcon;
    private TextView weatherText;
    private TextView timeText;
    private BorderImageView cropPeriodImage;
    private TextView landText;
    private TextView cropText;
    private TextView tipText;
    private TextView periodText;
    private TextView timePointText;
    private TextView timeSpanText;
    private TextView changeCropText;
    private TextView setupText;
    private TextView remindText;
    private TextView remindText2;
    private TextView changeText;
    private RadioGroup typeGroup;
    private RadioButton envRadio;
    private RecyclerView typeList;
    private RelativeLayout emptyLayout;
    private RelativeLayout remindLayout;
    private TextView emptyText;
    private TextView emptyText2;
    /**
     * Set once in initData from the stored "permission" list. Without it, the farm-data tab and
     * the IoT summary show only hint texts, and the switch link is hidden.
     */
    private boolean hasGatherPermission;
    /**
     * Two-level category list: the top level holds the big crop, and getSubCategorys holds the
     * crop. showCropDialog indexes it by left and right position. It stays null until
     * loadCropCategories succeeds.
     */
    List<ChooseCropBean.DataBean> cropCategories;
    private String username, companyId;
    String farmName, landName;
    /**
     * Toggle used when there are no IoT devices to cycle through. True means the weather or remind
     * panel is showing; false means the showIotStatus summary is showing.
     */
    private boolean showingSummary = true;
    /**
     * Holds the devices from loadIotDevices, leaving out those whose machType is 5. Entries are
     * only ever added, and only in loadIotDevices.
     */
    List<IfIotBean.DataBean.IotsBean> iotList = new ArrayList<>();
    /**
     * Position in the environment cycle: -1 means the summary, 0 to size-1 a device, and size the
     * remind panel. It starts at 0 to match the first device that loadIotDevices shows.
     */
    private int iotIndex = 0;
    boolean ifIot; // 是否有物联网数据
    /**
     * Millisecond timestamps. Their difference divided by 1000 gives the whole seconds passed to
     * submitTime.
     */
    private long pauseTime, resumeTime;
    /**
     * farmId and landId come from the intent. cropId and cropBigId start from the cache, and 0
     * means no crop is chosen, in which case loadCropMonitoring leaves that filter out.
     */
    int farmId, landId, cropId, cropBigId;
    String cropName, cropBigName;
    /**
     * The latest monitoring result. It stays null until the first successful load, which is why
     * every panel checks it for null first.
     */
    CropMonitoringBean.DataBean cropData;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks up views, and initViews must run before
        // initData, which writes landText.
        setContentLayout(R.layout.activity_time_data);
        // EventBus throws if the same subscriber registers twice, so this guard keeps a repeated
        // onCreate path from crashing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        //埋点
        requestInfo("ZWJC-DQZT-HJ");
        initViews();
        hideAllTitleBars();
        showLoadingDialog(getString(R.string.hqz));
        showLoading();
        // initData starts the network load. Its callbacks may later touch views, so all views are
        // already bound at this point.
        initData();
        setListeners();
    }

    @Override
    protected void onDestroy() {
        // Example: resumeTime 10000 and pauseTime 75500 give 65500 ms, and integer division
        // reports 65 seconds.
        pauseTime = DateUtil.currentTimeMillis();

        submitTime("ZWJC-DQZT", (pauseTime - resumeTime) / 1000);
        // Pairs with the guarded register in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NsczEvent event) {
        // Opens the photo viewer on the first of the event's photos.
        Intent intent = new Intent(this, ImagePagerActivity.class);
        intent.putExtra("image_urls", event.getPhotos());
        intent.putExtra("image_index", 0);
        startActivity(intent);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            // Farm-operations tab: shows the plan-order list, or an empty message when there is no
            // cropData or no plan orders.
            case R.id.cb_nscz:
                //埋点
                requestInfo("ZWJC-DQZT-NS");
                // The environment tab's remind layout and the farm-data tab's second hint are
                // hidden here, because all tabs share these views.
                emptyText2.setVisibility(View.GONE);
                remindLayout.setVisibility(View.GONE);
                if (cropData == null
                        || cropData.getPlanOrder() == null
                        || cropData.getPlanOrder().isEmpty()) {
                    remindText2.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                    typeList.setVisibility(View.GONE);
                    emptyText.setText(getString(R.string.jyzwzxnsgd)
                            + "\n" + getString(R.string.kqzxb));
                } else {
                    emptyLayout.setVisibility(View.GONE);
                    typeList.setVisibility(View.VISIBLE);
                    remindText2.setText(getString(R.string.jqrnscz));
                    remindText2.setVisibility(View.VISIBLE);
                    showPlanOrder();
                }
                break;
            // Environment tab: restores whichever panel the tv_change cycle last reached, so
            // switching tabs does not reset the cycle.
            case R.id.cb_szhj:
                //埋点
                requestInfo("ZWJC-DQZT-HJ");
                remindLayout.setVisibility(View.VISIBLE);
                emptyText2.setVisibility(View.GONE);
                // With IoT on and devices present, iotIndex picks the panel: -1 is the summary, an
                // index below size is that device, and size is the remind panel. With no devices
                // or no IoT, showingSummary picks between the summary and the remind panel.
                if (ifIot) {
                    if (!ListUtil.isListEmpty(iotList)) {
                        if (iotIndex == -1) {
                            showIotStatus();
                        } else if (iotIndex < iotList.size()) {
                            showIotDetail(iotIndex, iotList.get(iotIndex).getMachName());
                        } else if (iotIndex == iotList.size()) {
                            showRemindPanel();
                        }
                    } else {
                        if (showingSummary) {
                            showRemindPanel();
                        } else {
                            showIotStatus();
                        }
                    }
                } else {
                    if (showingSummary) {
                        showRemindPanel();
                    } else {
                        showIotStatus();
                    }
                }
                break;
            // Farm-data tab: needs the gather permission, then shows the data-order averages with
            // their collection time.
            case R.id.cb_nyxz:
                //埋点
                requestInfo("ZWJC-DQZT-XZ");
                remindLayout.setVisibility(View.GONE);
                // Without the permission, both hint texts are shown and the switch link is hidden,
                // so the user cannot cycle panels.
                if (!hasGatherPermission) {
                    remindText2.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                    typeList.setVisibility(View.GONE);
                    changeText.setVisibility(View.GONE);
                    emptyText.setText(getString(R.string.tishi1));
                    emptyText2.setText(getString(R.string.tishi2));
                    emptyText2.setVisibility(View.VISIBLE);
                } else {
                    changeText.setVisibility(View.VISIBLE);
                    emptyText2.setVisibility(View.GONE);
                    if (cropData == null
                            || cropData.getDataOrder() == null
                            || cropData.getDataOrder().getAvgs() == null) {
                        emptyLayout.setVisibility(View.VISIBLE);
                        typeList.setVisibility(View.GONE);
                        remindText2.setVisibility(View.GONE);
                        emptyText.setText(getString(R.string.wzxzwsj)
                                + "\n" + getString(R.string.kqzxb));
                    } else {
                        emptyLayout.setVisibility(View.GONE);
                        typeList.setVisibility(View.VISIBLE);
                        remindText2.setVisibility(View.VISIBLE);
                        remindText2.setText(getString(R.string.bcsjcjy)
                                + DateUtil.trimSeconds((cropData.getDataOrder().getAcqusitionDate())));
                    }
                    // Called on both branches once permission is granted. The try block in
                    // showDataOrder catches any exception, so a missing data order leaves the
                    // empty layout showing.
                    showDataOrder();
                }
                break;
        }

    }

    /**
     * 显示计划指令
     */
    private void showPlanOrder() {
        try {
            // typeList is shared by list and grid panels, so each show method sets its own layout
            // manager before setting its adapter.
            RecyclerViewHelper.createLinearLayoutManager(TimeDataActivity.this, typeList);
            PlanOrderAdapter planAdapter = new PlanOrderAdapter(TimeDataActivity.this,
                    cropData.getPlanOrder(),
                    R.layout.item_nscz_layout);
            typeList.setAdapter(planAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示数据指令
     */
    private void showDataOrder() {
        try {
            // Three-column grid for the averages.
            RecyclerViewHelper.createGridLayoutManager(TimeDataActivity.this, typeList, 3);
            CropMonitoringAdapter avgAdapter = new CropMonitoringAdapter(TimeDataActivity.this,
                    cropData.getDataOrder().getAvgs(),
                    R.layout.item_cj_layout, "NYXZ");
            typeList.setAdapter(avgAdapter);
            avgAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent();
                    intent.setClass(TimeDataActivity.this, TemperatureH5Activity.class);
                    intent.putExtra("FarmName", farmName);
                    intent.putExtra("LandName", landName);
                    intent.putExtra("cropName", cropName);
                    intent.putExtra("farmId", farmId);
                    intent.putExtra("landId", landId);
                    intent.putExtra("cropId", cropId);
                    intent.putExtra("cropBigId", cropBigId);
                    intent.putExtra("indexCategory", "dataTarget");
                    // position indexes the same getAvgs list that was handed to the adapter, so
                    // the clicked tile's key is sent as "index".
                    intent.putExtra("index", cropData.getDataOrder().getAvgs().get(position).getAvgKey());
                    startActivity(intent);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示检测指令
     */
    private void showEveOrder() {
        try {
            RecyclerViewHelper.createGridLayoutManager(TimeDataActivity.this, typeList, 3);
            // Same tile grid as showDataOrder, but it uses eveOrder averages, passes no extra
            // adapter tag, and sends indexCategory "eveTarget".
            CropMonitoringAdapter avgAdapter = new CropMonitoringAdapter(TimeDataActivity.this,
                    cropData.getEveOrder().getAvgs(),
                    R.layout.item_cj_layout);
            typeList.setAdapter(avgAdapter);
            avgAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent();
                    intent.setClass(TimeDataActivity.this, TemperatureH5Activity.class);
                    intent.putExtra("FarmName", farmName);
                    intent.putExtra("LandName", landName);
                    intent.putExtra("cropName", cropName);
                    intent.putExtra("farmId", farmId);
                    intent.putExtra("landId", landId);
                    intent.putExtra("cropId", cropId);
                    intent.putExtra("cropBigId", cropBigId);
                    intent.putExtra("indexCategory", "eveTarget");
                    intent.putExtra("index", cropData.getEveOrder().getAvgs().get(position).getAvgKey());
                    startActivity(intent);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View v) {
        // The base class sees every click first. Ids without a case here, such as cb_dqzt, do
        // nothing further in this method.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.cb_gcfx:
                //埋点
                requestInfo("ZWJC-GCFX");
                // Reports time before leaving for the analysis screen. When the user returns,
                // onResume resets resumeTime, so onDestroy reports only the later stretch.
                pauseTime = DateUtil.currentTimeMillis();
                submitTime("ZWJC-DQZT", (pauseTime - resumeTime) / 1000);

                Intent intent = new Intent(this, InternetOfThingsActivity.class);
                // Ids go out as strings here, unlike the int extras sent to SetperiodActivity and
                // TemperatureH5Activity, so the receiver must read them with getStringExtra.
                intent.putExtra("farmId", farmId + "");
                intent.putExtra("bigCropId", cropBigId + "");
                intent.putExtra("smallCropId", cropId + "");
                intent.putExtra("smallCropName", cropName);
                intent.putExtra("FarmName", farmName);
                intent.putExtra("LandName", landName);
                intent.putExtra("landId", landId + "");
                intent.putExtra("ifiot", ifIot);
                startActivity(intent);
                break;
            case R.id.tv_setup:
                // A big crop name exists only after the cache, bindCropData or the crop dialog set
                // one. Without it, the period setup cannot open.
                if (TextUtils.isEmpty(cropBigName)) {
                    ToastUtil.showToast(this, getString(R.string.qxzzw));
                    return;
                }
                //埋点
                requestInfo("ZWJC-DQZT-SYQSZ");

                intent = new Intent();
                intent.putExtra("farmId", farmId);
                intent.putExtra("landId", landId);
                intent.putExtra("cropId", cropId);
                intent.putExtra("cropBigId", cropBigId);
                intent.putExtra("FarmName", farmName);
                intent.putExtra("LandName", landName);
                intent.putExtra("cropName", cropName);
                intent.putExtra("cropBigName", cropBigName);
                intent.setClass(this, SetperiodActivity.class);
                // Request code 1001 is matched in onActivityResult to reload the monitoring data
                // after the period is saved.
                startActivityForResult(intent, 1001);
                break;
            case R.id.tv_change_crop:
                showCropDialog();
                break;
            case R.id.tv_change:
                //埋点
                requestInfo("ZWJC-DQZT-HJ-QH");
                if (ifIot) {
                    // Cycle with devices, e.g. 2 devices, starting at 0 with the first shown by
                    // loadIotDevices: clicks move iotIndex to 1 (second device), then 2 (remind
                    // panel), then 3, which resets to -1 (summary), then 0 (first device) again.
                    iotIndex += 1;
                    // IoT is on but no device is left after filtering: the click toggles between
                    // the summary and showWeatherPanel. The environment tab, by contrast, restores
                    // with showRemindPanel.
                    if (ListUtil.isListEmpty(iotList)) {
                        if (showingSummary) {
                            showingSummary = false;
                            showIotStatus();
                        } else {
                            showingSummary = true;
                            showWeatherPanel();
                        }
                    } else {
                        if (iotIndex < iotList.size()) {
                            showIotDetail(iotIndex, iotList.get(iotIndex).getMachName());
                        } else if (iotIndex == iotList.size()) {
                            showRemindPanel();
                        } else if (iotIndex == iotList.size() + 1) {
                            // Reset so the next click's += 1 lands on 0, the first device.
                            iotIndex = -1;
                            showIotStatus();
                        }
                    }
                } else {
                    // No IoT: each click flips between the summary and the remind panel.
                    if (showingSummary) {
                        showingSummary = false;
                        showIotStatus();
                    } else {
                        showingSummary = true;
                        showRemindPanel();
                    }
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed result from the period setup screen triggers a reload. A cancel leaves
        // the shown data as it is.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1001) {
                loadCropMonitoring();
            }
        }
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.iv_back);
        currentStateButton = (Button) findViewById(R.id.cb_dqzt);
        farmAnalysisButton = (Button) findViewById(R.id.cb_gcfx);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        weatherIcon = (BorderImageView) findViewById(R.id.iv_weather);
        weatherText = (TextView) findViewById(R.id.tv_weather);
        timeText = (TextView) findViewById(R.id.tv_time);
        cropPeriodImage = (BorderImageView) findViewById(R.id.iv_crop_period);
        landText = (TextView) findViewById(R.id.tv_land);
        cropText = (TextView) findViewById(R.id.tv_crop);
        tipText = (TextView) findViewById(R.id.tv_tishi);
        periodText = (TextView) findViewById(R.id.tv_period);
        timePointText = (TextView) findViewById(R.id.tv_time_poiont);
        timeSpanText = (TextView) findViewById(R.id.tv_time2);
        changeCropText = (TextView) findViewById(R.id.tv_change_crop);
        setupText = (TextView) findViewById(R.id.tv_setup);
        remindText = (TextView) findViewById(R.id.tv_remind);
        remindText2 = (TextView) findViewById(R.id.tv_remind2);
        changeText = (TextView) findViewById(R.id.tv_change);
        typeGroup = (RadioGroup) findViewById(R.id.rg_typ);
        envRadio = (RadioButton) findViewById(R.id.cb_szhj);
        typeList = (RecyclerView) findViewById(R.id.rv_typ);
        remindLayout = (RelativeLayout) findViewById(R.id.rl_remind);
        emptyLayout = (RelativeLayout) findViewById(R.id.rl_work_empty);
        emptyText = (TextView) findViewById(R.id.tv_empty);
        emptyText2 = (TextView) findViewById(R.id.tv_empty2);
    }

    private void initData() {
        // The intent keys "FarmId" and "LandId" are capitalised, and a missing id becomes 0.
        farmName = getIntent().getStringExtra("FarmName");
        landName = getIntent().getStringExtra("LandName");
        farmId = getIntent().getIntExtra("FarmId", 0);
        landId = getIntent().getIntExtra("LandId", 0);
        // Empty strings are the defaults when no user is stored. companyId is sent with every
        // monitoring request.
        username = (String) PreferencesUtils.getValue(this, "User", "username", "");
        companyId = (String) PreferencesUtils.getValue(this, "User", "companyid", "");
        // The casts expect the Integer and String types that onSuccess writes under these keys.
        cropId = (Integer) PreferencesUtils.getValue(this, "TimeDataCache", "cropId", 0);
        cropBigId = (Integer) PreferencesUtils.getValue(this, "TimeDataCache", "cropBigId", 0);
        cropName = (String) PreferencesUtils.getValue(this, "TimeDataCache", "cropName", "");
        cropBigName = (String) PreferencesUtils.getValue(this, "TimeDataCache", "cropBigName", "");
        // The same current date is used as both the start and the end of the check range.
        String dateTime = DateUtil.getCurrentDate();
        checkFarmCrop(dateTime, dateTime, landId + "", cropId + "");
        //权限，检测指令，操作指令
        if (PreferenceListUtils.loadStringList(TimeDataActivity.this, "config", "permission").contains("app:farmwork:gather")) {
            hasGatherPermission = true;
        } else {
            hasGatherPermission = false;
        }

        // The land name shows right away, before any network result arrives.
        if (!TextUtils.isEmpty(landName)) {
            landText.setText(landName);
        }
    }

    /**
     * 设置点击事件
     */
    private void setListeners() {
        backButton.setOnClickListener(this);
        currentStateButton.setOnClickListener(this);
        farmAnalysisButton.setOnClickListener(this);
        changeCropText.setOnClickListener(this);
        setupText.setOnClickListener(this);
        changeText.setOnClickListener(this);
        // This single listener drives all three tabs through onCheckedChanged.
        typeGroup.setOnCheckedChangeListener(this);
    }

    /**
     * 加载物联网设备信息
     */
    final void loadIotDevices() {
        IotPresenter presenter = new IotPresenter(new IfIotView() {
            @Override
            public void onSuccess(IfIotBean entity) {
                // The monitoring request starts first. ifIot and iotList are filled later in this
                // same callback, and bindCropData reads ifIot to decide whether to draw the remind
                // panel.
                dismissLoading();
                loadCropMonitoring();
                if (entity != null && entity.getData() != null) {
                    // ifIot follows the server flag even when the filtered device list ends up
                    // empty.
                    ifIot = entity.getData().isIotStu();
                    for (int i = 0; i < entity.getData().getIots().size(); i++) {
                        if (entity.getData().getIots().get(i).getMachType() != 5) {
                            iotList.add(entity.getData().getIots().get(i));
                        }
                    }
                    // The first device is shown only when IoT is on and at least one device passed
                    // the filter. iotIndex is already 0 to match.
                    if (ifIot && !ListUtil.isListEmpty(iotList)) {
                        showIotDetail(0, iotList.get(0).getMachName());
                    }
                }
            }

            @Override
            public void onError(String error) {
                // On failure ifIot stays false, and the load still continues to the monitoring
                // request.
                ToastUtil.showToast(TimeDataActivity.this, error);
                dismissLoading();
                loadCropMonitoring();
            }
        });
        presenter.loadIotInfo(farmId + "");

    }

    /**
     * 加载作物分类列表
     */
    private void loadCropCategories(final int type) {
        String dateTime = DateUtil.getCurrentDate();
        ChooseCropPresenter presenter = new ChooseCropPresenter(new ChooseCropCallback() {
            @Override
            public void onLoaded(ChooseCropBean data) {
                cropCategories = data.getData();
                // Type 2 comes from checkFarmCrop when the land has no crop. The cached selection
                // is then cleared, so loadCropMonitoring sends no categoryId or catalogId. Type 1
                // keeps the cached selection.
                if (type == 2) {
                    cropText.setText("");
                    cropId = 0;
                    cropBigId = 0;
                    cropName = "";
                    cropBigName = "";
                }
                loadIotDevices();
            }

            @Override
            public void onFailure(String error) {
                ToastUtil.showToast(TimeDataActivity.this, error);
                // Failure skips the IoT request, so ifIot stays false for this load.
                loadCropMonitoring();
            }
        });
        presenter.queryCrops(dateTime, dateTime, landId + "");
    }

    /**
     * 加载作物监测数据
     */
    final void loadCropMonitoring() {
        Map<String, String> parameterMap = new HashMap<>();
        // Example: cropId 0 and cropBigId 12 give companyId, farmId, landId and catalogId "12",
        // with no categoryId.
        parameterMap.put("companyId", companyId + "");
        parameterMap.put("farmId", farmId + "");
        parameterMap.put("landId", landId + "");
        if (cropId != 0) {
            parameterMap.put("categoryId", cropId + "");
        }
        if (cropBigId != 0) {
            parameterMap.put("catalogId", cropBigId + "");
        }
        // The activity is the view, so the result comes back to onSuccess or onError below.
        CropMonitoringPresenter presenter = new CropMonitoringPresenter(this);
        presenter.load(parameterMap);
    }

    @Override
    public void onSuccess(CropMonitoringBean entity) {
        dismissLoading();
        // Only a non-null payload updates the cache. The ids cached here are the ones this request
        // sent; bindCropData then replaces the fields with the server's values, which are cached
        // after the next success.
        if (entity.getData() != null) {
            PreferencesUtils.putValue(this, "TimeDataCache", "cropId", cropId);
            PreferencesUtils.putValue(this, "TimeDataCache", "cropBigId", cropBigId);
            PreferencesUtils.putValue(this, "TimeDataCache", "cropName", cropName);
            PreferencesUtils.putValue(this, "TimeDataCache", "cropBigName", cropBigName);
            cropData = entity.getData();
            // Selects the environment tab after each load. RadioGroup fires onCheckedChanged only
            // when the checked button actually changes.
            envRadio.setChecked(true);
            bindCropData();
        } else {
            ToastUtil.showToast(this, entity.getMsg());
        }
    }

    @Override
    public void onError(String error) {
        // cropData keeps its previous value, so the panels go on showing the last successful load.
        ToastUtil.showToast(this, error);
        dismissLoading();
    }

    /**
     * 显示作物信息
     */
    private void bindCropData() {
        // The server's category and catalog replace the local selection, so the next request and
        // the next cache write use them.
        cropId = cropData.getCategoryId();
        cropBigId = cropData.getCatalogId();
        cropName = cropData.getCategoryName();
        cropBigName = cropData.getCatalogName();
        // With no crop name, both the crop label and the change-crop link are hidden, so the user
        // cannot open the crop dialog.
        if (TextUtils.isEmpty(cropName)) {
            cropText.setVisibility(View.GONE);
            changeCropText.setVisibility(View.GONE);
        } else {
            cropText.setVisibility(View.VISIBLE);
            changeCropText.setVisibility(View.VISIBLE);
            cropText.setText("" + cropName);
        }
        // With IoT on, the device panel that loadIotDevices set stays in place.
        if (!ifIot) {
            showRemindPanel();
        }
        if (cropData.getWeather() != null) {
            weatherText.setText("" + cropData.getWeather().getCondition());
            timeText.setText("" + DateUtil.getDatePart(cropData.getWeather().getUpdatetime()));
            ImageLoader.loadImage(weatherIcon, cropData.getWeather().getUrl(), this, R.mipmap.icon_weather);
        } else {
            weatherIcon.setBackgroundResource(R.mipmap.icon_weather);
            emptyLayout.setVisibility(View.VISIBLE);
            typeList.setVisibility(View.GONE);
            emptyText.setText(getString(R.string.zwtqsj));
        }

        // isOper 0 hides every period and time view and shows the default crop image. Any other
        // value shows them, then plantingMode picks the label: 1 and 2 show growth days with
        // different texts, and 3 hides the time views.
        if (cropData.getIsOper() == 0) {
            timePointText.setVisibility(View.GONE);
            timeSpanText.setVisibility(View.GONE);
            setupText.setVisibility(View.GONE);
            tipText.setVisibility(View.GONE);
            periodText.setVisibility(View.GONE);
            cropPeriodImage.setBackgroundResource(R.mipmap.iv_crop);
        } else {
            timePointText.setVisibility(View.VISIBLE);
            timeSpanText.setVisibility(View.VISIBLE);
            setupText.setVisibility(View.VISIBLE);
            tipText.setVisibility(View.VISIBLE);
            periodText.setVisibility(View.VISIBLE);
            if (cropData.getPlantingMode() == 1) {
                timePointText.setText(getString(R.string.bzh));
                showGrowthDays();
            } else if (cropData.getPlantingMode() == 2) {
                timePointText.setText(getString(R.string.dzh));
                showGrowthDays();
            } else if (cropData.getPlantingMode() == 3) {
                timePointText.setVisibility(View.GONE);
                timeSpanText.setVisibility(View.GONE);
            }
            // With no growth info, the period shows "?". The guide mask only runs when growth info
            // exists.
            if (cropData.getGrowthInfo() == null) {
                cropPeriodImage.setBackgroundResource(R.mipmap.iv_crop);
                periodText.setText("? " + getString(R.string.qi));
            } else {
                ImageLoader.loadImage(cropPeriodImage, cropData.getGrowthInfo().getImgPath(),
                        this,
                        R.mipmap.iv_crop);
                if (TextUtils.isEmpty(cropData.getGrowthInfo().getPeriodName())) {
                    periodText.setText("? " + getString(R.string.qi));
                } else {
                    periodText.setText("" + cropData.getGrowthInfo().getPeriodName());
                }
                showGrowthDays();
                // The guide highlights setupText, so it runs after setupText was made visible
                // above.
                showGuide();
            }
        }
    }

    /**
     * 显示引导蒙版
     */
    private void showGuide() {
        HighlightOptions guideTip = new HighlightOptions.Builder()
                //选择绘制高亮的形状
                .setOnHighlightDrewListener(new OnHighlightDrewListener() {
                    @Override
                    public void onHighlightDrew(Canvas canvas, RectF rectF) {
                        // Draws a 2-pixel white dashed rectangle, with dashes and gaps of 20
                        // pixels each, around the highlighted view.
                        Paint paint = new Paint();
                        paint.setColor(Color.WHITE);
                        paint.setStyle(Paint.Style.STROKE);
                        paint.setStrokeWidth(2);
                        paint.setPathEffect(
                                //虚线
                                new DashPathEffect(new float[]{20, 20}, 0));
                        canvas.drawRect(rectF, paint);
                    }
                })
                .build();
        // setShowCounts(1) limits the guide under the label "guideSet" to a single showing.
        NewbieGuide.with(this).setLabel("guideSet")
                .setShowCounts(1)
                .addGuidePage(
                        GuidePage.newInstance()
                                .addHighLightWithOptions(setupText, guideTip)
                                .setLayoutRes(R.layout.view_guid_setup, new int[0])
                )
                .show();

    }

    /**
     * 显示生长天数
     */
    private void showGrowthDays() {
        // Made visible here because plantingMode 1 and 2 reach this method without passing through
        // the earlier visible branch.
        timePointText.setVisibility(View.VISIBLE);
        timeSpanText.setVisibility(View.VISIBLE);
        // The label is the di resource, then the day count or " ? ", then the tian resource.
        String days = "";
        if (cropData.getGrowthInfo() == null) {
            days = getString(R.string.di) + " ? " + getString(R.string.tian);
        } else {
            days = getString(R.string.di) + cropData.getGrowthInfo().getDiffDay() + getString(R.string.tian);
        }
        Spannable sp = new SpannableString(days);
        // The spans treat the first and last characters as prefix and suffix. Example: a
        // 4-character text with a 2-digit day count gets 14dp on index 0, 18dp bold on indexes 1
        // to 2, and 14dp on index 3. The true flag makes these sizes dip.
        sp.setSpan(new AbsoluteSizeSpan(14, true), 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        sp.setSpan(new AbsoluteSizeSpan(18, true), 1, days.length() - 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        sp.setSpan(new StyleSpan(Typeface.BOLD), 1, days.length() - 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        sp.setSpan(new AbsoluteSizeSpan(14, true), days.length() - 1, days.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        timeSpanText.setText(sp);
    }

    /**
     * 设置天气面板
     */
    private void showWeatherPanel() {
        //设置界面显示
        remindText.setText(getString(R.string.sjlyuhzd));
        remindText2.setVisibility(View.GONE);
        // Same empty-or-list rule as showRemindPanel, but with a different note text, and it does
        // not touch remindLayout or the switch link.
        if (cropData == null || cropData.getWeather() == null) {
            emptyLayout.setVisibility(View.VISIBLE);
            typeList.setVisibility(View.GONE);
            emptyText.setText(getString(R.string.zwtqsj));
        } else {
            emptyLayout.setVisibility(View.GONE);
            typeList.setVisibility(View.VISIBLE);
            showWeatherList();
        }
    }

    /**
     * 显示物联网总结数据
     */
    private void showIotStatus() {
        //设置界面显示内容
        remindText.setText(getString(R.string.sjlyuhjcjgd));
        // The summary needs the gather permission. Without it, both hint texts show and the switch
        // link is hidden.
        if (!hasGatherPermission) {
            remindText2.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            typeList.setVisibility(View.GONE);
            changeText.setVisibility(View.GONE);
            emptyText.setText(getString(R.string.tishi1));
            emptyText2.setText(getString(R.string.tishi2));
            emptyText2.setVisibility(View.VISIBLE);
        } else {
            changeText.setVisibility(View.VISIBLE);
            // Any missing level, whether cropData, eveOrder or its averages, leads to the
            // no-environment-data message.
            if (cropData == null || cropData.getEveOrder() == null || cropData.getEveOrder().getAvgs() == null) {
                remindText2.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                typeList.setVisibility(View.GONE);
                emptyText.setText(getString(R.string.wzxhjsj)
                        + "\n" + getString(R.string.kqzxb));
            } else {
                remindText2.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                typeList.setVisibility(View.VISIBLE);
                remindText2.setText(getString(R.string.bcsjcjy) +
                        DateUtil.trimSeconds(cropData.getEveOrder().getAcqusitionDate()));
                showEveOrder();
            }
        }
    }

    /**
     * 显示物联网设备数据
     */
    final void showIotDetail(final int index, String name) {
        //设置面板显示内容
        remindText.setText("注：数据来源于" + name);
        // Callers pass an index within iotList: 0 from loadIotDevices, or an index checked against
        // iotList.size() in the click and tab handlers.
        if (ListUtil.isListEmpty(iotList) || ListUtil.isListEmpty(iotList.get(index).getInfo())) {
            remindText2.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            typeList.setVisibility(View.GONE);
            emptyText.setText(getString(R.string.zwtqsj));
        } else {
            //设置列表显示内容
            remindText2.setVisibility(View.VISIBLE);
            remindText2.setText(getString(R.string.bcsjcjy) +
                    DateUtil.trimSeconds(
                            iotList.get(index).getCjsj()));
            emptyLayout.setVisibility(View.GONE);
            typeList.setVisibility(View.VISIBLE);
            try {
                // The same three-column grid as the other tile panels. The adapter is rebuilt from
                // the device's info list on every call.
                RecyclerViewHelper.createGridLayoutManager(TimeDataActivity.this, typeList, 3);
                MonitorAdapter iotAdapter = new MonitorAdapter(TimeDataActivity.this, iotList.get(index).getInfo(),
                        R.layout.item_iot);
                typeList.setAdapter(iotAdapter);
                iotAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent();
                        intent.setClass(TimeDataActivity.this, TemperatureH5Activity.class);
                        // The collection time is reduced to its date part and sent as endTime,
                        // along with the device code and the tapped reading's type and name.
                        intent.putExtra("endTime",
                                DateUtil.reformatDate(iotList.get(index).getCjsj(),
                                        "yyyy-MM-dd HH:mm",
                                        "yyyy-MM-dd" ));
                        intent.putExtra("machCode", iotList.get(index).getMachCode());
                        intent.putExtra("type", iotList.get(index).getInfo().get(position).getType());
                        intent.putExtra("text", iotList.get(index).getInfo().get(position).getName());
                        intent.putExtra("FarmName", farmName);
                        intent.putExtra("LandName", landName);
                        intent.putExtra("cropName", cropName);
                        intent.putExtra("H5Type", "Iot");
                        startActivity(intent);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 显示面板提示
     */
    private void showRemindPanel() {
        // The remind layout is shown again here because the operations and data tabs hide it.
        remindLayout.setVisibility(View.VISIBLE);
        emptyText2.setVisibility(View.GONE);
        remindText2.setVisibility(View.GONE);
        remindText.setText(getString(R.string.sjlyyhzdtqmk));
        // This only hides the switch link. It is made visible again elsewhere, by showIotStatus or
        // the data tab when permission exists.
        if (!hasGatherPermission) {
            changeText.setVisibility(View.GONE);
        }
        //设置列表显示内容
        if (cropData == null || cropData.getWeather() == null) {
            emptyLayout.setVisibility(View.VISIBLE);
            typeList.setVisibility(View.GONE);
            emptyText.setText(getString(R.string.zwtqsj));
        } else {
            emptyLayout.setVisibility(View.GONE);
            typeList.setVisibility(View.VISIBLE);
            showWeatherList();
        }
    }

    /**
     * 显示天气列表
     */
    private void showWeatherList() {
        try {
            // The weather tiles use the same grid and item layout as the averages panels.
            RecyclerViewHelper.createGridLayoutManager(TimeDataActivity.this, typeList, 3);
            WeatherAdapter weatherAdapter = new WeatherAdapter(TimeDataActivity.this,
                    cropData.getWeather(),
                    R.layout.item_cj_layout);
            // The adapter gets the current farm, land and crop context, presumably so its tiles
            // can open detail screens without reading this activity's fields.
            weatherAdapter.setCropInfo(farmName, landName, farmId, landId, cropId, cropBigId, cropName);
            typeList.setAdapter(weatherAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否设置起始日期
     */
    private void checkFarmCrop(String startdate, String enddate, String landId, String cropId) {
        final CheckFarmCropPresenter presenter = new CheckFarmCropPresenter(new CheckFarmCropCallback() {
            @Override
            public void onLoaded(CheckFarmCropBean entity) {
                int type;
                // isCrop false becomes type 2, which clears the cached crop in loadCropCategories.
                // true becomes type 1, which keeps it.
                if (!entity.getData().isCrop()) {
                    type = 2;
                } else {
                    type = 1;
                }
                loadCropCategories(type);
            }

            @Override
            public void onFailure(String error) {
                // Failure ends the load chain here, so no categories, IoT or monitoring data are
                // requested.
                ToastUtil.showToast(TimeDataActivity.this, error);
                dismissLoading();
            }
        });
        // Receives the date range plus the land and crop ids, all converted to strings.
        presenter.checkFarmCrop(startdate, enddate, landId, cropId);
    }

    /**
     * 显示作物下拉列表
     */
    private void showCropDialog() {
        // The two keys are built from the username, so each user gets their own remembered entries
        // for the left and right lists.
        fragmentHelper.showCropChoose(username + "WorkorderListActivity_middleList_left",
                username + "WorkorderListActivity_middleList_right",
                cropCategories,
                40,
                true,
                new CropChooseListener() {
                    @Override
                    public void onCropSelected(int leftPosition, int rightPosition) {
                        // leftPosition indexes the big crop and rightPosition its subcategory, so
                        // both must stay within the lists loaded by loadCropCategories.
                        cropText.setText("" + cropCategories
                                .get(leftPosition)
                                .getSubCategorys()
                                .get(rightPosition).getCatName());
                        cropId = cropCategories.get(leftPosition).getSubCategorys().get(rightPosition).getId();
                        cropBigId = cropCategories.get(leftPosition).getId();
                        cropName = cropCategories
                                .get(leftPosition)
                                .getSubCategorys()
                                .get(rightPosition).getCatName();
                        cropBigName = cropCategories.get(leftPosition).getCatName();
                        // Reloads with the new ids. On success, onSuccess caches them and
                        // bindCropData redraws the screen.
                        loadCropMonitoring();
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks the start of the visible stretch that onDestroy and the analysis-screen click
        // measure from.
        resumeTime = DateUtil.currentTimeMillis();
        //埋点
        requestInfo("ZWJC-DQZT");
    }
}
