/*
 * Shows crop growth for a chosen land, crop and date range, as a trend chart in a WebView, a photo
 * banner and pickable indicator lists. onCreate starts loading the environment indicators, then
 * initData picks defaults or cached values and runs a chain: loadLands, loadCrops,
 * loadCropComponents, which calls refreshTrend, with loadPhotos at the end. The popups report
 * choices through EventBus events. These events toggle the checked maps or change the land, crop
 * or dates, then redraw the chart by calling JavaScript in the page. Time spent in each mode is
 * reported when the user switches mode and in onDestroy, which also saves the current selection
 * and clears the first-open flag.
 */
package com.lorleria.gartedex.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.youth.banner.Banner;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.base.BaseActivity;
import com.lorleria.gartedex.callback.RefreshCallback;
import com.lorleria.gartedex.db.DBRecordExtras;
import com.lorleria.gartedex.mvp.callback.CropGrawCropDataView;
import com.lorleria.gartedex.mvp.callback.CropGrawEnvirDataView;
import com.lorleria.gartedex.mvp.callback.CropGrowingCropView;
import com.lorleria.gartedex.mvp.callback.CropGrowingLandView;
import com.lorleria.gartedex.mvp.callback.GropGrowingPhotoView;
import com.lorleria.gartedex.mvp.model.CropGrawCropDataBean;
import com.lorleria.gartedex.mvp.model.CropGrawEnvirDataBean;
import com.lorleria.gartedex.mvp.model.CropGrawEventBean;
import com.lorleria.gartedex.mvp.model.CropGrowingCropBean;
import com.lorleria.gartedex.mvp.model.CropGrowingLandBean;
import com.lorleria.gartedex.mvp.model.EventBusNameIdBean;
import com.lorleria.gartedex.mvp.model.GropGrowingPhotoBean;
import com.lorleria.gartedex.mvp.model.H5CropGrawBean;
import com.lorleria.gartedex.mvp.presenter.CropGrowDataPresenter;
import com.lorleria.gartedex.mvp.presenter.CropGrowEnvirPresenter;
import com.lorleria.gartedex.mvp.presenter.CropGrowingCropPresenter;
import com.lorleria.gartedex.mvp.presenter.CropGrowingLandPresenter;
import com.lorleria.gartedex.mvp.presenter.GrowingPhotoPresenter;
import com.lorleria.gartedex.ui.pop.CropGrowingLandPopup;
import com.lorleria.gartedex.ui.pop.ProduceChoosePopup;
import com.lorleria.gartedex.ui.pop.SpinnerPopup;
import com.lorleria.gartedex.ui.pop.PromptPopup;
import com.lorleria.gartedex.ui.pop.TimeChoosePop;
import com.lorleria.gartedex.ui.pop.XiaoDContentPop;
import com.gartedex.utils.BannerImageLoader;
import com.gartedex.utils.ClickThrottleUtil;
import com.gartedex.utils.DateUtil;
import com.gartedex.utils.PreferencesUtils;
import com.gartedex.utils.ToastUtil;
import com.gartedex.utils.WebViewUtils;
import com.lorleria.gartedex.widgets.TZImageView;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Relies on BaseActivity for the title, loading, dwell-time reporting (submitTime, requestInfo)
 * and click dispatch helpers this screen calls.
 */
public class CropGrowingNewActivity extends BaseActivity {

    /*************** 涉及到的内容 *******************************/
    private static final String FROM = "from";
    /**
     * Sent as the FROM extra so FieldPhotoActivity can tell that it was opened from this screen.
     */
    private static final String CROP_GROWING = "cropgrowing";
    /**
     * These keys also serve as preference keys in loadCachedParams, and FARM_ID, LAND_ID and
     * END_TIME are reused as intent extras for the photo screen.
     */
    private static final String FARM_NAME = "farmName";//农场（组织）名称
    private static final String FARM_ID = "farmId";//农场（组织）Id
    private static final String LAND_NAME = "landName";//地块名称
    private static final String LAND_ID = "landId";//地块Id
    private static final String CROP_NAME = "cropName";//作物名称
    private static final String BIG_CROP_ID = "cropBigId";//大作物ID
    private static final String CROP_ID = "cropId";//作物Id
    private static final String START_TIME = "startTime";//开始时间
    private static final String END_TIME = "endTime";//结束时间
    /**
     * onDestroy writes false here, so only the first launch takes the default-selection path in
     * initData.
     */
    private static final String VALUE_FROM = "cropsite";//首次打开标识所在的偏好文件
    //作物列表
    List<CropGrowingCropBean.DataBean> crops = new ArrayList<>();
    //地块列表
    List<CropGrowingLandBean.DataBean> lands = new ArrayList<>();

    /**
     * Read once in initData; while true, loadLands and loadCrops overwrite the land and crop with
     * the first entries they receive.
     */
    boolean isFirstOpen;//是否是第一次打开，如果是，则设置默认值

    //地块Id
    String landId;
    //大作物Id
    String bigCropId;
    //作物Id
    String cropId;
    //日期
    String startDate, endDate;
    String cropName;
    String catalogName;
    String landName;
    String farmName;
    /**
     * Built by appending "" to the numeric farm id; it changes when a land under a different farm
     * is picked.
     */
    String farmId;

    /**
     * Photo carousel; autoplay starts in onStart and stops in onStop, and a tap opens the full
     * photo screen.
     */
    Banner banner;

    /**
     * Both labels are filled from the cache in loadCachedParams or from the first list entries on
     * first open.
     */
    TextView landNameText;
    TextView cropNameText;
    /*************** 控件 *******************************/

    TextView envirText, cropText;
    private RelativeLayout envirPopupLayout;

    /**
     * Tapping these opens the land and crop-variety popups, and only if their lists are non-empty.
     */
    private RelativeLayout landLayout, landCropLayout;
    /**
     * Shown only in crop mode when cropList has entries; it opens ShapeContrastActivity.
     */
    TZImageView compareIcon;

    /*************** pop *******************************/
    //地块
    CropGrowingLandPopup landPopup;
    //作物
    ProduceChoosePopup catalogPopup;
    //环境
    SpinnerPopup envirPopup;
    //作物信息
    SpinnerPopup cropPopup;

    //环境标题的文字
    private TextView envirChooseText;
    //作物标题的文字
    private TextView cropChooseText;
    //图表加载
    WebView webView;
    /*************** 请求 *******************************/
    //环境数据列表
    List<CropGrawEnvirDataBean.DataBean> envirList;
    //作物信息列表
    List<CropGrawCropDataBean.DataBean> cropList = new ArrayList<>();
    //环境指标选中的集合
    Map<Integer, Boolean> envirChecked;
    //作物组件选中的集合
    Map<Integer, Boolean> cropChecked = new HashMap<>();
    //是否显示环境或者作物
    String currentType = "envir";
    /**
     * Last JSON sent to the chart; the bridge refresh callback sends it again, so it must be
     * updated before each loadUrl.
     */
    String trendJson;
    /**
     * contentLayout and emptyLayout are swapped by whether the land list came back empty;
     * emptyBanner replaces banner when there are no photos.
     */
    RelativeLayout contentLayout;
    LinearLayout emptyLayout;
    ImageView emptyBanner;

    /*===============停留时长上报=========*/
    //上次切换类型时的时间
    private long lastSwitchTime;
    //当前时间
    private long nowTime;

    /**
     * Made visible in onCreate only for visitors; tapping it opens the voice-content popup.
     */
    private TZImageView infoIcon;

    /**
     * Loads the bundled chart page and connects the bridge, so the page can ask for the current
     * trendJson again.
     */
    private void initTrendWebView() {
        webView.loadUrl("file:///android_asset/v3.5/page/CropGrowthTrend.html");
        WebViewUtils.setupBridge(this, webView, new RefreshCallback() {
            @Override
            public void onRefresh() {
                // Sends the same JSON that refreshTrend last built to the page's
                // getCropGrowthTrendData function.
                webView.loadUrl("javascript:window.view.getCropGrowthTrendData('" + trendJson + "')");
            }
        });
        // Settles drags between the WebView and a scrolling parent: horizontal drags stay in the
        // chart, vertical drags are handed back to the parent.
        webView.setOnTouchListener(new View.OnTouchListener() {

            private float downX;
            private float downY;
            private float deltaX;
            private float deltaY;

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        //通知父控件不要干扰
                        view.getParent().requestDisallowInterceptTouchEvent(true);
                        // The down point is the reference for every later move until the next
                        // down.
                        downX = motionEvent.getX();
                        downY = motionEvent.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Example: a move 30 px right and 10 px down gives deltaX 30 > deltaY 10,
                        // so the chart keeps the gesture. A move 5 px right and 40 px down lets
                        // the parent scroll. Equal deltas also go to the parent.
                        deltaX = Math.abs(motionEvent.getX() - downX);
                        deltaY = Math.abs(motionEvent.getY() - downY);
                        if (deltaX > deltaY) {
                            view.getParent().requestDisallowInterceptTouchEvent(true);
                        } else {
                            view.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                        break;
                }
                // Returning false leaves the event for the WebView's own handling, so the chart
                // still receives taps and drags.
                return false;
            }
        });
    }

    /**
     * 视图绑定事件
     */
    private void bindListeners() {
        // All these views share onClick, which first closes any open spinner popup before acting
        // on the tapped view.
        envirText.setOnClickListener(this);
        cropText.setOnClickListener(this);
        landLayout.setOnClickListener(this);
        landCropLayout.setOnClickListener(this);
        envirChooseText.setOnClickListener(this);
        cropChooseText.setOnClickListener(this);
        compareIcon.setOnClickListener(this);
        infoIcon.setOnClickListener(this);
        banner.setOnBannerListener(new com.youth.banner.listener.OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Works like onClick: while a spinner popup is open, a banner tap only closes it
                // and does not navigate.
                if (envirPopup != null && envirPopup.isShowing()) {
                    envirPopup.dismiss();
                } else if (cropPopup != null && cropPopup.isShowing()) {
                    cropPopup.dismiss();
                } else {
                    // Passes the current filter to the photo screen; "beginTime", "smallCropId"
                    // and "bigCropId" are literal keys, while the others reuse the constants.
                    Intent intent = new Intent(CropGrowingNewActivity.this, FieldPhotoActivity.class);
                    intent.putExtra(FROM, CROP_GROWING);
                    intent.putExtra("beginTime", startDate);
                    intent.putExtra(END_TIME, endDate);
                    intent.putExtra(FARM_ID, farmId);
                    intent.putExtra(LAND_ID, landId);
                    intent.putExtra("smallCropId", cropId);
                    intent.putExtra("bigCropId", bigCropId);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 初始化参数
     */
    private void initData() {
        // Defaults to true when the flag was never written, so a fresh install takes the default
        // path.
        isFirstOpen = (boolean) PreferencesUtils.getValue(this, VALUE_FROM, "isfirstopen", true);
        if (isFirstOpen) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            //今天
            endDate = sdf.format(new Date());
            // Default window: the 180 days ending today, both dates as yyyy-MM-dd strings.
            startDate = DateUtil.subtractDaysFromDate(endDate, 180);
        } else {
            // Later opens restore the last saved selection instead.
            loadCachedParams();
        }
        // The loading state is dismissed by onCompleted in loadLands or loadCrops.
        showLoading();
        loadLands();
    }

    /**
     * Every value falls back to "" when missing. An empty bigCropId makes loadCropComponents skip
     * its request and show 0/0.
     */
    private void loadCachedParams() {
        farmName = (String) PreferencesUtils.getValue(this, "croppocess", FARM_NAME, "");
        landName = (String) PreferencesUtils.getValue(this, "croppocess", LAND_NAME, "");
        startDate = (String) PreferencesUtils.getValue(this, "croppocess", START_TIME, "");
        endDate = (String) PreferencesUtils.getValue(this, "croppocess", END_TIME, "");
        landId = (String) PreferencesUtils.getValue(this, "croppocess", LAND_ID, "");
        farmId = (String) PreferencesUtils.getValue(this, "croppocess", FARM_ID, "");
        cropName = (String) PreferencesUtils.getValue(this, "croppocess", CROP_NAME, "");
        cropId = (String) PreferencesUtils.getValue(this, "croppocess", CROP_ID, "");
        bigCropId = (String) PreferencesUtils.getValue(this, "croppocess", BIG_CROP_ID, "");
        landNameText.setText(landName);
        cropNameText.setText(cropName);
    }

    /**
     * 绑定所有页面上的View
     */
    private void bindViews() {
        // Must run before loadEnvirData and initData, because their callbacks and loadCachedParams
        // write to these views.
        banner = (Banner) findViewById(R.id.banner_cropsite);
        landNameText = (TextView) findViewById(R.id.tv_cropgraw_land);
        cropNameText = (TextView) findViewById(R.id.tv_cropgraw_crop);
        envirText = (TextView) findViewById(R.id.tv_envir);
        cropText = (TextView) findViewById(R.id.tv_crop);
        envirPopupLayout = (RelativeLayout) findViewById(R.id.ll_pop_envir);
        landLayout = (RelativeLayout) findViewById(R.id.rl_cropgraw_land);
        landCropLayout = (RelativeLayout) findViewById(R.id.rl_cropgraw_crop);
        envirChooseText = (TextView) findViewById(R.id.tv_envir_choose);
        cropChooseText = (TextView) findViewById(R.id.tv_frame_choose);
        webView = (WebView) findViewById(R.id.web_cropgraw);
        compareIcon = (TZImageView) findViewById(R.id.iv_compare);
        contentLayout = (RelativeLayout) findViewById(R.id.rl_content);
        emptyLayout = (LinearLayout) findViewById(R.id.ll_empty_all);
        emptyBanner = (ImageView) findViewById(R.id.iv_empty_banner);
        infoIcon = (TZImageView) findViewById(R.id.iv_main_d);
    }

    /**
     * 加载图片
     */
    final void loadPhotos() {
        // Fetches photos for the current farm, land, crop and date filter. Completion and errors
        // are ignored, so a failure leaves the banner as it was.
        GrowingPhotoPresenter presenter = new GrowingPhotoPresenter(new GropGrowingPhotoView() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onSuccess(GropGrowingPhotoBean result) {
                // A non-empty result shows the carousel; an empty one shows the placeholder image
                // instead.
                if (result.getData().size() != 0) {
                    banner.setVisibility(View.VISIBLE);
                    emptyBanner.setVisibility(View.GONE);
                    // Keeps the server's order of photo URLs for the carousel.
                    List<String> imgList = new ArrayList<>();
                    for (int i = 0; i < result.getData().size(); i++) {
                        imgList.add(result.getData().get(i).getUrl());
                    }
                    //设置banner样式
                    banner.setImages(imgList).setImageLoader(new BannerImageLoader()).start();
                    banner.setIndicatorGravity(6);
                } else {
                    banner.setVisibility(View.GONE);
                    emptyBanner.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(String message) {

            }
        });
        // Called again after every crop load and after every EventBus selection event, so the
        // photos follow the filter.
        presenter.loadPhotos(farmId, landId, bigCropId, cropId, startDate, endDate);
    }

    /**
     * 加载地块列表
     */
    private void loadLands() {
        // First link of the loading chain; called only from initData, so lands is filled once.
        CropGrowingLandPresenter presenter = new CropGrowingLandPresenter(new CropGrowingLandView() {
            @Override
            public void onCompleted() {
                dismissLoading();
            }

            @Override
            public void onSuccess(CropGrowingLandBean result) {
                // Appends to the field list, which is non-empty afterwards only if the server
                // returned lands.
                lands.addAll(result.getData());
                if (lands.size() != 0) {
                    // Shows the date range as the title; the arrow signals that tapping the title
                    // opens the time picker in onTitleClicked.
                    showTitle(startDate + "~" + endDate);
                    showTitleArrow();
                    contentLayout.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                    // The popup is created only when lands exist, which the land click in onClick
                    // also checks.
                    landPopup = new CropGrowingLandPopup(CropGrowingNewActivity.this, lands, false);
                    // On first open, selects the first farm's first land; this requires that farm
                    // to contain at least one land.
                    if (isFirstOpen) {
                        farmName = lands.get(0).getFarmName();
                        farmId = lands.get(0).getFarmId() + "";
                        landId = lands.get(0).getLands().get(0).getLandId() + "";
                        landName = lands.get(0).getLands().get(0).getLandName();
                        //当前地块
                        landNameText.setText(landName);
                    }
                    // Crops, components, photos and the chart load only when at least one land
                    // exists.
                    loadCrops();
                } else {
                    //显示缺省层
                    contentLayout.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                    showTitle(getString(R.string.zwzs));
                    hideTitleArrow();
                }
            }

            @Override
            public void onError(String message) {
                ToastUtil.showToast(CropGrowingNewActivity.this, message);
            }
        });
        presenter.load();
    }

    /**
     * 加载作物信息
     */
    final void loadCrops() {
        // Second link: loads crop catalogs, sets the default variety on first open, then starts
        // the component load and the photo load.
        CropGrowingCropPresenter presenter = new CropGrowingCropPresenter(new CropGrowingCropView() {
            @Override
            public void onCompleted() {
                dismissLoading();
            }

            @Override
            public void onSuccess(CropGrowingCropBean result) {
                // Appended once, because loadCrops runs only from loadLands' success.
                crops.addAll(result.getData());
                // Without catalogs the compare icon is hidden and no component load or chart
                // refresh starts here, but photos still load below.
                if (crops.size() == 0) {
                    compareIcon.setVisibility(View.GONE);
                } else {
                    catalogPopup = new ProduceChoosePopup(CropGrowingNewActivity.this, crops);
                    // On first open, picks the first catalog and its first category as bigCropId
                    // and cropId.
                    if (isFirstOpen) {
                        catalogName = crops.get(0).getCatalogName();
                        cropName = crops.get(0).getCategroyDtos().get(0).getCategoryName();
                        //大作物id
                        bigCropId = crops.get(0).getCatalogId() + "";
                        //小作物Id
                        cropId = crops.get(0).getCategroyDtos().get(0).getCategoryId() + "";
                        //当前品种
                        cropNameText.setText(cropName);
                    }
                    // This call triggers the first refreshTrend once components arrive.
                    loadCropComponents();
                }
                // Runs after the crop selection is set, so the photo request already uses the
                // chosen crop.
                loadPhotos();
            }

            @Override
            public void onError(String message) {
                ToastUtil.showToast(CropGrowingNewActivity.this, message);
            }
        });
        presenter.load();
    }

    /**
     * 加载环境数据
     */
    private void loadEnvirData() {
        // Started in onCreate separately from the land chain. A fresh list and map are made, so a
        // late response fills only these objects.
        envirList = new ArrayList<>();
        envirChecked = new HashMap<>();
        CropGrowEnvirPresenter presenter = new CropGrowEnvirPresenter(new CropGrawEnvirDataView() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onSuccess(CropGrawEnvirDataBean result) {
                envirList.addAll(result.getData());
                // The label starts at 0 checked out of N indicators.
                envirText.setText(getString(R.string.hjys) + "（0/" + result.getData().size() + "）");
                //填充选中的集合
                for (int i = 0; i < result.getData().size(); i++) {
                    // The map's keys are positions in envirList; refreshTrend and the toggle
                    // handler use them as indexes.
                    envirChecked.put(i, false);
                }
                envirPopup = new SpinnerPopup(envirList, CropGrowingNewActivity.this, "envir");
                envirPopup.setWidth(envirText.getWidth());
                // Not focusable and not closed by outside touches, so onClick and the banner click
                // close it explicitly.
                envirPopup.setFocusable(false);
                envirPopup.setSelectedMap(envirChecked);
                envirPopup.setOutsideTouchable(false);

            }

            @Override
            public void onError(String message) {
                ToastUtil.showToast(CropGrowingNewActivity.this, message);
            }
        });
        presenter.load();
    }

    /**
     * 加载作物组件信息
     */
    final void loadCropComponents() {
        // Each call replaces the list and map; requestList remembers which list belongs to this
        // request.
        cropList = new ArrayList<>();
        cropChecked = new HashMap<>();
        final List<CropGrawCropDataBean.DataBean> requestList = cropList;
        // An empty bigCropId sends no request, so cropList stays empty and no chart refresh starts
        // from here.
        if (bigCropId.equals("")) {
            cropText.setText(getString(R.string.zwxz) + "（0/0）");
        } else {
            CropGrowDataPresenter presenter = new CropGrowDataPresenter(new CropGrawCropDataView() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onSuccess(CropGrawCropDataBean result) {
                    // Drops a stale response. If the user picks crop A and then crop B, B's call
                    // replaces cropList, so A's late reply no longer matches and is ignored.
                    if (requestList != cropList) {
                        return;
                    }
                    cropList.addAll(result.getData());
                    // Resets the label to 0 checked out of the new component count.
                    cropText.setText(getString(R.string.zwxz) + "（0/" + result.getData().size() + "）");
                    if (cropList.size() == 0) {
                        compareIcon.setVisibility(View.GONE);
                    } else {
                        for (int i = 0; i < result.getData().size(); i++) {
                            // Every component starts unchecked, keyed by its position in cropList.
                            cropChecked.put(i, false);
                        }
                        cropPopup = new SpinnerPopup(CropGrowingNewActivity.this, cropList, "crop");
                        cropPopup.setFocusable(false);
                        cropPopup.setOutsideTouchable(false);
                        cropPopup.setSelectedMap(cropChecked);
                        // The compare icon depends on the active mode; in environment mode the
                        // popup takes envirText's width, because cropText is hidden there.
                        if (currentType.equals("envir")) {
                            compareIcon.setVisibility(View.GONE);
                            cropPopup.setWidth(envirText.getWidth());
                        } else {
                            compareIcon.setVisibility(View.VISIBLE);
                            cropPopup.setWidth(cropText.getWidth());
                        }
                    }
                    // Redraws even when the list is empty, so the chart reflects the new crop
                    // right away.
                    refreshTrend(currentType);
                }

                @Override
                public void onError(String message) {
                    ToastUtil.showToast(CropGrowingNewActivity.this, message);
                }
            });
            presenter.load(bigCropId);
        }

    }

    /**
     * H5走势图加载
     */
    final void refreshTrend(String type) {
        //走势图参数
        H5CropGrawBean h5CropGrawBean = new H5CropGrawBean();
        // These filter fields are the same for both modes.
        h5CropGrawBean.setCategoryId(cropId);
        h5CropGrawBean.setFarmId(farmId);
        h5CropGrawBean.setLandId(landId);
        h5CropGrawBean.setStartDate(startDate);
        h5CropGrawBean.setEndDate(endDate);
        // Only the list for the requested type is put into the bean; each call rebuilds that list
        // from its checked map.
        if (type.equals("envir")) {
            // The reused member list is cleared, so items checked earlier do not pile up across
            // refreshes.
            environmentComponentIds.clear();
            for (Integer key : envirChecked.keySet()) {
                if (envirChecked.get(key)) {
                    H5CropGrawBean.EnvironmentComponentIdsBean environmentComponentIdsBean = new H5CropGrawBean.EnvironmentComponentIdsBean();
                    // The key is an index into envirList. Example: with three indicators checked
                    // as {0:false, 1:true, 2:true}, the ids and labels of items 1 and 2 are sent.
                    environmentComponentIdsBean.setId(envirList.get(key).getId());
                    environmentComponentIdsBean.setName(envirList.get(key).getLabel());
                    environmentComponentIds.add(environmentComponentIdsBean);
                }

            }
            h5CropGrawBean.setEnvironmentComponentIds(environmentComponentIds);

        } else {
            cropComponentIds.clear();
            for (Integer key : cropChecked.keySet()) {
                if (cropChecked.get(key)) {
                    H5CropGrawBean.CropComponentIdsBean cropComponentIdsBean = new H5CropGrawBean.CropComponentIdsBean();
                    // Same indexing as in environment mode, using cropList positions.
                    cropComponentIdsBean.setId(cropList.get(key).getId());
                    cropComponentIdsBean.setName(cropList.get(key).getLabel());
                    cropComponentIds.add(cropComponentIdsBean);
                }
            }
            h5CropGrawBean.setCropComponentIds(cropComponentIds);
        }
        // The JSON is spliced into a single-quoted JavaScript string. The refresh callback in
        // initTrendWebView resends this same value.
        trendJson = new Gson().toJson(h5CropGrawBean);
        // Pushes the filter to the page's getCropGrowthTrendData function, which draws the chart.
        webView.loadUrl("javascript:window.view.getCropGrowthTrendData('" + trendJson + "')");
    }

    /**
     * 关闭页面
     */
    @Override
    public void onBackClicked() {
        // Closes the screen after the base class has handled the back click.
        super.onBackClicked();
        finish();
    }

    /**
     * The lists sent to the chart are cleared and filled again by refreshTrend.
     */
    private List<H5CropGrawBean.EnvironmentComponentIdsBean> environmentComponentIds = new ArrayList<>();
    private List<H5CropGrawBean.CropComponentIdsBean> cropComponentIds = new ArrayList<>();

    /**
     * 点击事件集中处理
     */
    @Override
    public void onClick(View view) {
        // The base class handles its own views first, then this screen dispatches on the view id.
        super.onClick(view);
        // Any tap while a spinner popup is open only closes that popup. Example: with the
        // indicator list open, tapping the land row just closes the list, and a second tap opens
        // the land popup.
        if (envirPopup != null && envirPopup.isShowing()) {
            envirPopup.dismiss();
        } else if (cropPopup != null && cropPopup.isShowing()) {
            cropPopup.dismiss();
        } else {
            switch (view.getId()) {
                //环境
                case R.id.tv_envir:
                    // envirPopup is null until the indicator response arrives, so earlier taps do
                    // nothing.
                    if (envirPopup != null) {
                        envirPopup.setSelectedMap(envirChecked);
                        envirPopup.showAsDropDown(envirText);
                    }
                    break;
                //作物
                case R.id.tv_crop:
                    // An empty component list means nothing to show; once it has entries,
                    // cropPopup was created in the same callback.
                    if (cropList.size() == 0) {

                    } else {
                        cropPopup.setSelectedMap(cropChecked);
                        cropPopup.showAsDropDown(cropText);
                    }
                    break;
                //地块
                case R.id.rl_cropgraw_land:
                    if (lands.size() != 0) {
                        landPopup.showAsDropDown(view);
                    }
                    break;
                //品种
                case R.id.rl_cropgraw_crop:
                    if (crops.size() != 0) {
                        catalogPopup.showAsDropDown(view);
                    }
                    break;
                //environment
                case R.id.tv_envir_choose:
                    //当前是环境，不做任何变化
                    if (currentType.equals("envir")) {

                    } else {
                            /*===============停留时长上报开始=========*/
                        nowTime = DateUtil.currentTimeMillis();
                        submitTime("ZWZS-NYXZ", (nowTime - lastSwitchTime) / 1000);
                        lastSwitchTime = DateUtil.currentTimeMillis();
                        requestInfo("ZWZS-SZHJ");
                        /*===============停留时长上报结束=========*/
                        compareIcon.setVisibility(View.GONE);
                        currentType = "envir";
                        cropText.setVisibility(View.GONE);
                        envirText.setVisibility(View.VISIBLE);
                        envirChooseText.setTextColor(getResources().getColor(R.color.text_oilib_titletop));
                        cropChooseText.setTextColor(getResources().getColor(R.color.text_oilib_titletop1));
                        // Redraws the chart with the environment selection, which was kept while
                        // crop mode was active.
                        refreshTrend(currentType);
                    }
                    break;
                //作物
                case R.id.tv_frame_choose:
                    //当前是作物，不做任何变化
                    if (currentType.equals("crop")) {

                    } else {

                            /*===============停留时长上报开始=========*/
                        nowTime = DateUtil.currentTimeMillis();
                        submitTime("ZWZS-SZHJ", (nowTime - lastSwitchTime) / 1000);
                        lastSwitchTime = DateUtil.currentTimeMillis();
                        requestInfo("ZWZS-NYXZ");
                        /*===============停留时长上报结束=========*/
                        currentType = "crop";
                        // Compare is possible only when crop components exist.
                        if (cropList.size() == 0) {
                            compareIcon.setVisibility(View.GONE);
                        } else {
                            compareIcon.setVisibility(View.VISIBLE);
                        }
                        cropText.setVisibility(View.VISIBLE);
                        envirText.setVisibility(View.GONE);
                        envirChooseText.setTextColor(getResources().getColor(R.color.text_oilib_titletop1));
                        cropChooseText.setTextColor(getResources().getColor(R.color.text_oilib_titletop));
                        refreshTrend(currentType);
                    }
                    break;
                case R.id.iv_compare:
                    Intent intent = new Intent(CropGrowingNewActivity.this, ShapeContrastActivity.class);
                    intent.putExtra("begintime", startDate);
                    intent.putExtra("endtime", endDate);
                    intent.putExtra("cropname", cropName);
                    intent.putExtra("cropid", cropId);
                    // cropList is always an ArrayList here, so the cast to Serializable holds for
                    // the intent extra.
                    intent.putExtra("cropDataList", (Serializable) cropList);
                    startActivity(intent);
                    break;
                case R.id.iv_main_d:
                    // Ignores a rapid repeat tap on this icon.
                    if (ClickThrottleUtil.isRepeatClick(R.id.iv_main_d))
                        return;

                    // Fetches the voice URL and text for this screen, both looked up with the same
                    // key and title, for the content popup.
                    String voiceUrl = getVoice2(2, "作物长势");
                    String voiceText = getVoiceContent(2, "作物长势");

                    com.lxj.xpopup.XPopup.Builder builder = new com.lxj.xpopup.XPopup.Builder(this);
                    builder.asCustom(new XiaoDContentPop(this, voiceUrl, voiceText)).show();
                    break;

            }
        }

    }

    /**
     * 页面初始化
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_crop_growing_new);
        // The check avoids registering twice, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        showLoadingDialog(getString(R.string.jzz));
            /*===============停留时长上报开始=========*/
        lastSwitchTime = DateUtil.currentTimeMillis();
        requestInfo("ZWZS-SZHJ");
            /*===============停留时长上报结束=========*/
        //绑定视图
        bindViews();
        //判断是否是游客
        if (isVisitor()) {
            infoIcon.setVisibility(View.VISIBLE);
        }
        //加载环境数据
        loadEnvirData();
        //初始化参数
        initData();
        //设置右上角图标并绑定事件
        setRightIcon(R.mipmap.icon_wen);
        // Listeners are attached after the loads start; the clicks they handle check for null or
        // empty popups.
        bindListeners();
        initTrendWebView();
    }

    /**
     * 页面销毁
     */
    @Override
    protected void onDestroy() {
        /*===============停留时长上报开始=========*/
        if (currentType.equals("envir")) {
            nowTime = DateUtil.currentTimeMillis();
            submitTime("ZWZS-SZHJ", (nowTime - lastSwitchTime) / 1000);

        } else {
            nowTime = DateUtil.currentTimeMillis();
            submitTime("ZWZS-NYXZ", (nowTime - lastSwitchTime) / 1000);
        }
            /*===============停留时长上报结束=========*/
        //存好一职标识
        PreferencesUtils.putValue(CropGrowingNewActivity.this, VALUE_FROM, "isfirstopen", false);
        EventBus.getDefault().unregister(this);
        //存对象
        DBRecordExtras extras = new DBRecordExtras();
        extras.setCropId(cropId);
        extras.setCropName(cropName);
        extras.setLandId(landId);
        extras.setFarmName(farmName);
        extras.setLandName(landName);
        extras.setStartTime(startDate);
        extras.setEndTime(endDate);
        extras.setFarmId(farmId);
        extras.setCropBigId(bigCropId);
        PreferencesUtils.saveObjectToPreferences(CropGrowingNewActivity.this, extras, "croppocess");
        // The base class teardown runs last, after the reports and saves.
        super.onDestroy();
    }

    /*************************************
     * 添加EventBus消息订阅
     *********************************/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final CropGrawEventBean event) {
        // Any type other than "envir" is treated as a crop component toggle.
        if (event.getType().equals("envir")) {
            //取反
            if (envirChecked.get(event.getOnclickPosition())) {
                envirChecked.put(event.getOnclickPosition(), false);
            } else {
                envirChecked.put(event.getOnclickPosition(), true);
            }
            //设置选中的view
            envirPopup.setSelectedMap(envirChecked);
            // The count is taken by scanning the map. Example: five indicators with two checked
            // shows "(2/5)".
            int checkedCount = 0;
            for (Integer key : envirChecked.keySet()) {
                if (envirChecked.get(key)) {
                    checkedCount += 1;
                }
            }
            envirText.setText(getString(R.string.hjys) + "（" + checkedCount + "/" + envirList.size() + "）");
        } else {
            //取反
            if (cropChecked.get(event.getOnclickPosition())) {
                cropChecked.put(event.getOnclickPosition(), false);
            } else {
                cropChecked.put(event.getOnclickPosition(), true);
            }
            //设置选中的view
            cropPopup.setSelectedMap(cropChecked);
            int checkedCount = 0;
            for (Integer key : cropChecked.keySet()) {
                if (cropChecked.get(key)) {
                    checkedCount += 1;
                }
            }
            cropText.setText(getString(R.string.zwxz) + "（" + checkedCount + "/" + cropList.size() + "）");

        }
        // Redraws for the event's own type, which is the list being edited.
        refreshTrend(event.getType());
    }

    /**
     * 添加eventBus消息订阅
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusNameIdBean event) {
        // For time events, name carries the start date and id carries the end date.
        if (event.getType().equals("time")) {
            //更换时间
            startDate = event.getName();
            endDate = event.getId();
            // A single-day range shows one date instead of "a~a".
            if (startDate.equals(endDate)) {
                showTitle(startDate);
            } else {
                showTitle(startDate + "~" + endDate);
            }
            refreshTrend(currentType);
        } else if (event.getType().equals("land")) {
            //取消popwondow
            if (landPopup != null && landPopup.isShowing()) {
                landPopup.dismiss();
            }
            //地块名称
            landName = event.getName();
            landNameText.setText(landName);
            landId = event.getId();
            // bigPosition indexes the outer farm list, so the farm follows the picked land.
            farmId = lands.get(event.getBigPosition()).getFarmId() + "";
            // Only the location changed, so the components and their checks stay as they are.
            refreshTrend(currentType);
        } else if (event.getType().equals("crop")) {
            //取消popwondow
            if (catalogPopup != null && catalogPopup.isShowing()) {
                catalogPopup.dismiss();
            }
            //大作物名称
            catalogName = crops.get(event.getBigPosition()).getCatalogName();
            //大作物id
            bigCropId = crops.get(event.getBigPosition()).getCatalogId() + "";
            //子品种名称
            cropName = event.getName();
            //子品种id
            cropId = event.getId();
            //当前品种
            cropNameText.setText(cropName);
            //加载作物信息
            loadCropComponents();
        }
        // Photos reload after every event, including unrecognised types, using the updated filter.
        loadPhotos();
    }

    /**
     * 页面开始
     */
    @Override
    protected void onStart() {
        super.onStart();
        //开始轮播
        banner.startAutoPlay();
    }

    /**
     * 页面结束
     */
    @Override
    protected void onStop() {
        super.onStop();
        //结束轮播
        banner.stopAutoPlay();
    }

    /**
     * 标题点击事件：弹出时间选择
     */
    @Override
    public void onTitleClicked() {
        super.onTitleClicked();
        // The time picker opens anchored below the title bar.
        TimeChoosePop timeChoosePop = new TimeChoosePop(this, "0");
        timeChoosePop.showAsDropDown(getTitleLayout());
    }

    /**
     * 页面问号点击事件
     */
    @Override
    public void onRightIconClicked() {
        PromptPopup promptPopup = new PromptPopup(this, R.mipmap.tishi_cropgrow);
        // The help prompt is centred over the window's content root.
        promptPopup.showAtLocation((View) findViewById(android.R.id.content), Gravity.CENTER, 0, 0);
    }
}
