/*
 * Shows the account's monitoring points as markers over land polygons on an AMap satellite map,
 * with a data panel for the selected point and a chart drawn in a local HTML page inside a
 * WebView. onCreate sets up the views, map and chart, then posts handler message 1, which calls
 * loadData two seconds later. loadData replaces the lists, asks MonitorPresenter for land, point
 * and camera data, and on success draws the overlays and fills the panel through drawLandOverlays
 * and refreshMonitorInfo. Tapping a data item posts message 2, which tilts the camera onto the
 * point and then asks the chart page to render. currentIndex is shared by the click handlers, the
 * marker icons and the saved preference, and each one reads the current point from it.
 */
package com.lorleria.gartedex.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.TextOptions;
import com.amap.api.maps.model.TileOverlayOptions;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupPosition;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.adapter.MonitorAdapter2;
import com.lorleria.gartedex.base.BaseActivity;
import com.lorleria.gartedex.callback.PositionCallback;
import com.lorleria.gartedex.mvp.callback.MonitorView;
import com.lorleria.gartedex.mvp.model.EventBusNameIdBean;
import com.lorleria.gartedex.mvp.model.MonitorBean;
import com.lorleria.gartedex.mvp.model.MonitorH5Bean;
import com.lorleria.gartedex.mvp.presenter.MonitorPresenter;
import com.lorleria.gartedex.ui.pop.ChooseTimePopup;
import com.lorleria.gartedex.ui.pop.MonitorWrongPop;
import com.lorleria.gartedex.ui.pop.SetParameterPop;
import com.lorleria.gartedex.ui.pop.XiaoDContentPop;
import com.gartedex.utils.ClickThrottleUtil;
import com.gartedex.utils.CoordinateTransform;
import com.gartedex.utils.DateUtil;
import com.gartedex.utils.MapTileUtils;
import com.gartedex.utils.NumberFormatUtil;
import com.gartedex.utils.PermissionUtils;
import com.gartedex.utils.PreferencesUtils;
import com.gartedex.utils.RecyclerViewHelper;
import com.gartedex.utils.ToastUtil;
import com.lorleria.gartedex.mvp.model.WebJsBean;
import com.gartedex.utils.WebViewUtils;
import com.lorleria.gartedex.widgets.TZImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows monitoring points on a satellite map with land polygons, a per-point data panel and a
 * WebView chart. currentIndex selects the point in iotList; latLngPoints gives the iotList index
 * of each entry in latLngs and markers. It is stored
 * under "monitorpoint", so a launch with from = "first" reopens the last point.
 */
public class MonitorActivity extends BaseActivity {
    /**
     * Shows the data balance of the current point, set in loadData and in the switch branch of
     * onClick; only machine types 3, 4 and 5 show it.
     */
    TextView balanceText;
    private MapView mapView;
    private ImageView closeIcon;

    ImageView settingIcon;
    private TextView timeChooseText;
    private LinearLayout contentLayout;
    WebView chartWebView;
    LinearLayout webContainer;
    //区域集合
    List<MonitorBean.DataBean.LandBean> landList;
    //监测点集合
    List<MonitorBean.DataBean.IotBean> iotList;

    //视频集合
    List<MonitorBean.DataBean.CameraBean> cameraList;
    private LinearLayout typeOneLayout;
    private MonitorAdapter2 envAdapter;
    private ImageView addIcon;
    private ImageView wrongIcon;
    private RecyclerView envRecyclerView;
    /**
     * Taken from mapView in initMap; every marker, polygon, label and camera move goes through it,
     * so initMap must run before loadData.
     */
    AMap aMap;
    private TextView timeText;
    RelativeLayout emptyLayout;
    LinearLayout refreshLayout;
    RelativeLayout cameraLayout;
    ImageView switchIcon;
    LinearLayout dataBalanceLayout;
    private TZImageView envStationIcon;

    /**
     * 处理加载数据和图表动画消息
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Message 1 is posted once, with a 2000 ms delay, by bindClickListeners, so the
                // first load starts two seconds after onCreate.
                case 1:
                    loadData();
                    break;
                // Message 2 is posted by itemClickListener each time a data item is tapped.
                case 2:
                    // latLngs only holds points whose coordinates are not -1; a point without a
                    // position tilts the map where it already looks.
                    int placed = latLngPoints.indexOf(currentIndex);
                    LatLng latLng = placed < 0 ? aMap.getCameraPosition().target : latLngs.get(placed);
                    // Zoom 17, tilt 70 and bearing 0 over one second; moveCameraTo uses the same
                    // zoom with tilt 0, so closing the panel flattens the view again.
                    CameraPosition cameraPosition = new CameraPosition(latLng, 17, 70, 0);
                    aMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), 1000, new AMap.CancelableCallback() {
                        @Override
                        public void onFinish() {
                            // The chart panel only appears once the camera animation has finished;
                            // if the animation is cancelled, onCancel does nothing and the panel
                            // stays hidden.
                            webContainer.setVisibility(View.VISIBLE);

                            MonitorH5Bean bean = new MonitorH5Bean();
                            bean.setStartDate(startDate);
                            bean.setEndDate(endDate);
                            bean.setMachCode(currentMachCode);
                            bean.setTarget(infoType);

                            String detailBean = new Gson().toJson(bean);
                            // Calls View._renderChart in the page that loadChart loaded, passing
                            // the JSON of the date range, machine code and the tapped item's type
                            // as an object literal; the eventbus handler makes the same call when
                            // only the dates change.
                            chartWebView.loadUrl("javascript:View._renderChart(" + detailBean + ")");
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    break;
            }
        }
    };

    // 地图上覆盖物的位置
    int currentIndex = 0;
    //图表面板关闭时为65
    int pendingFlag = 65;
    /**
     * Holds the converted map positions of the points that have coordinates, in the order
     * addMarker appended them; loadData replaces it on every load.
     */
    List<LatLng> latLngs = new ArrayList<>();
    //latLngs和markers中各项对应的监测点下标
    List<Integer> latLngPoints = new ArrayList<>();
    //当前监测点唯一标识
    String currentMachCode;
    //开始时间
    String startDate;
    //结束时间
    String endDate;
    private PolygonOptions polygonOptions;


    /**
     * Ten fill colours at alpha 0x7f, about half opacity, used in turn by land index; land 12 gets
     * 12 % 10 = 2, the third colour.
     */
    private Integer[] fillColors = new Integer[]{
            Color.argb(0x7f, 0xf1, 0x91, 0x08),
            Color.argb(0x7f, 0x3b, 0x66, 0xe9),
            Color.argb(0x7f, 0x13, 0xb8, 0xc7),
            Color.argb(0x7f, 0x1e, 0xe8, 0x95),
            Color.argb(0x7f, 0xe2, 0x25, 0x12),
            Color.argb(0x7f, 0x70, 0x14, 0xd8),
            Color.argb(0x7f, 0xd6, 0xcb, 0x1a),
            Color.argb(0x7f, 0x05, 0x47, 0x24),
            Color.argb(0x7f, 0x5e, 0x39, 0x05),
            Color.argb(0x7f, 0x04, 0x23, 0x57)};

    /**
     * RecyclerView监听事件
     */
    private PositionCallback itemClickListener = new PositionCallback() {
        @Override
        public void onPosition(int position) {
            // position indexes the current point's info list, the same list that
            // refreshMonitorInfo gave to MonitorAdapter2, so the tapped item's type becomes the
            // chart target.
            infoType = iotList.get(currentIndex).getInfo().get(position).getType();

            currentMachCode = iotList.get(currentIndex).getMachCode();
            Message msg = new Message();
            msg.what = 2;
            /**
             * 初始化时动画
             */
            if (pendingFlag == 65) {
                // Both branches queue message 2 with no delay; the first tap after opening or
                // closing the panel also clears pendingFlag, which the close button sets back to
                // 65.
                handler.sendMessageDelayed(msg, 0);
                pendingFlag = 0;
            } else {
                handler.sendMessage(msg);
            }
        }

    };

    String machType = "";
    String fromSource = "";

    /**
     * 右上角按钮实现
     */
    @Override
    public void onRightIconClicked() {
        super.onRightIconClicked();

        // Opens SetParameterPop sliding in from the right for the current point. It reads iotList
        // at currentIndex, so it needs a loaded, non-empty list; the right icon stays hidden until
        // loadData finds points.
        new XPopup.Builder(this)
                .popupPosition(PopupPosition.Right)
                .asCustom(new SetParameterPop(this, iotList.get(currentIndex), this.fragmentHelper, "wlw"))
                .show();
    }


    /**
     * 多点覆盖物集合
     */
    private List<Marker> markers = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order of the steps matters: the views must be found before mapView.onCreate and
        // initMap, and "from" is read before the delayed load reads fromSource.
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_monitor);
        // The check keeps a second register call from running; onDestroy unregisters, so time
        // events reach onEventMainThread only while the activity exists.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Paired with endTime in onDestroy to report how long the page stayed open.
        startTime = DateUtil.currentTimeMillis();
        setRightIcon(R.mipmap.more_icon);//右上角按钮
        showLoadingDialog(getString(R.string.jzz));
        showLoading();

        // Passes the same key that onDestroy gives to submitTime.
        requestInfo("HJJCZ");
        initViews();
        // MapView needs the saved state forwarded here and its lifecycle calls forwarded in
        // onResume, onPause and onDestroy.
        mapView.onCreate(savedInstanceState);
        if (isVisitor()) {
            envStationIcon.setVisibility(View.VISIBLE);
        }

        // "first" restores the saved point index here, and "receiver" makes loadData pick the
        // point by the "machCode" extra; onNewIntent reloads only for "receiver".
        fromSource = getIntent().getStringExtra("from");
        if (fromSource.equals("first")) {
                currentIndex = (int) PreferencesUtils.getValue(this, "User", "monitorpoint", 0);
        }

        // initMap must run before bindClickListeners, because that posts the delayed load, which
        // draws on aMap.
        initMap();
        bindClickListeners();
        loadChart();
    }

    /**
     * 加载图表页面
     */
    private void loadChart() {
        // The bridge object is added as "Mobile" before the page loads, so the page's scripts can
        // reach it from the start.
        WebViewUtils.initWebView(this, chartWebView);
        chartWebView.addJavascriptInterface(new WebJsBean(this), "Mobile");
        String url = "file:///android_asset/dist/wlw_charts.html";
        chartWebView.loadUrl(url);
    }

    private void initMap() {
        if (aMap == null) {
            // Takes the map only once; later calls reuse the same instance.
            aMap = mapView.getMap();
        }
        aMap.getUiSettings().setLogoPosition(AMapOptions.LOGO_POSITION_BOTTOM_RIGHT);

        // A negative bottom margin shifts the logo down from its default place in the bottom right
        // corner.
        aMap.getUiSettings().setLogoBottomMargin(-50);
        //地图中右方放大和缩小
        aMap.getUiSettings().setZoomControlsEnabled(false);
        // 禁止旋转地图
        aMap.getUiSettings().setRotateGesturesEnabled(false);
        // 禁止倾斜地图
        aMap.getUiSettings().setTiltGesturesEnabled(false);
        aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
        // Adds a tile layer from MapTileUtils on top of the satellite base map.
        tileOverlayOptions = MapTileUtils.getTileOverlayOptions();
        aMap.addTileOverlay(tileOverlayOptions);
    }

    private TileOverlayOptions tileOverlayOptions;

    /**
     * 加载初始化数据
     */
    final void loadData() {
        // Fresh lists on every load, so a reload through onNewIntent does not duplicate land,
        // points, cameras or markers; the old markers leave the map.
        landList = new ArrayList<>();
        iotList = new ArrayList<>();
        cameraList = new ArrayList<>();
        latLngs = new ArrayList<>();
        latLngPoints = new ArrayList<>();
        for (Marker marker : markers) {
            marker.remove();
        }
        markers = new ArrayList<>();

        // A new presenter is made on each load; its callbacks update this activity's lists and
        // views directly.
        new MonitorPresenter(new MonitorView() {
            @Override
            public void onCompleted() {
                dismissLoading();
            }

            @Override
            public void onSuccess(MonitorBean bean) {
                // The lists were replaced just above, so addAll fills empty lists.
                landList.addAll(bean.getData().getLand());
                iotList.addAll(bean.getData().getIot());

                //初始化时没有监测点，显示无信息
                if (iotList.size() == 0) {
                    // With no points, the saved index is set back to 0, the title shows the plain
                    // station name and the empty layout replaces the content; no markers or
                    // polygons are drawn.
                    PreferencesUtils.putValue(MonitorActivity.this, "User", "monitorpoint", 0);
                    showTitle(getString(R.string.hjjcz));
                    emptyLayout.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.GONE);
                    return;
                }
                //初始化时【记录监测点】index大于当前监测点集合大小，重置
                if (currentIndex > iotList.size() - 1) {
                    // The saved index is also reset to 0; for example, a saved 5 with three points
                    // becomes 0.
                    currentIndex = 0;
                    PreferencesUtils.putValue(MonitorActivity.this, "User", "monitorpoint", 0);
                }

                //如果有摄像头，visibility
                if (bean.getData().getIfCamera().equals("yes")) {
                    // Cameras are shown and stored only when ifCamera is "yes"; otherwise
                    // cameraList stays empty and a camera click shows a toast.
                    cameraLayout.setVisibility(View.VISIBLE);
                    cameraList.addAll(bean.getData().getCamera());
                }

                //from为receiver时按传入的machCode定位监测点
                if (fromSource.equals("receiver")) {
                    // Reads the intent that onNewIntent stored with setIntent, so a reload uses
                    // the newest machCode.
                    currentMachCode = getIntent().getStringExtra("machCode");
                    // The loop does not stop at a match, so the last point with this machCode
                    // wins; if none matches, currentIndex keeps its value.
                    for (int i = 0; i < iotList.size(); i++) {
                        if (currentMachCode.equals(iotList.get(i).getMachCode())) {
                            currentIndex = i;
                        }
                    }
                } else {
                    currentMachCode = iotList.get(currentIndex).getMachCode();
                }
                // The point's type decides the balance panel and the settings icon below.
                machType = iotList.get(currentIndex).getMachType();

                // Balance only applies to types 3, 4 and 5; any other type hides it.
                if (!machType.equals("3") && !machType.equals("4") && !machType.equals("5")) {
                    dataBalanceLayout.setVisibility(View.GONE);
                } else {
                    if (iotList.get(currentIndex).getUserBalance() != null) {
                        dataBalanceLayout.setVisibility(View.VISIBLE);
                        // The balance string is read as kilobytes.
                        double balanceKb = Double.parseDouble(iotList.get(currentIndex).getUserBalance());
                        // Values below 1024 are shown as the raw string with "KB"; 2048 becomes
                        // 2048 / 1024 = 2 and goes to formatTwoDecimals with "MB"; 1048576 and
                        // above are divided by 1024 twice, so 1048576 becomes 1 with "GB".
                        if (balanceKb < 1024) {
                            balanceText.setText(iotList.get(currentIndex).getUserBalance() + "KB");
                        } else if (1024 <= balanceKb && balanceKb < 1048576) {
                            balanceText.setText(NumberFormatUtil.formatTwoDecimals(balanceKb / 1024.0) + "MB");
                        } else {
                            balanceText.setText(NumberFormatUtil.formatTwoDecimals(balanceKb / 1024.0 / 1024.0) + "GB");
                        }
                    } else {
                        dataBalanceLayout.setVisibility(View.GONE);
                    }
                }

                // Type 5 points have no settings entry; every other type shows the icon that opens
                // SetAlertActivity.
                if (machType.equals("5")) {
                    settingIcon.setVisibility(View.GONE);
                } else {
                    settingIcon.setVisibility(View.VISIBLE);
                }
                getRightIcon().setVisibility(View.VISIBLE);
                // The switch icon is made visible only when there is more than one point to cycle
                // through; this method never hides it.
                if (iotList.size() != 1)
                    switchIcon.setVisibility(View.VISIBLE);
                getRightIcon().setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
                // Markers and polygons are drawn only after iotList and landList are filled,
                // because addMarker compares each index with currentIndex to choose its icon.
                drawLandOverlays();
                // Fills the panel for the point that was just picked.
                refreshMonitorInfo();
            }

            @Override
            public void onError(String msg) {
                dismissLoading();
                // The presenter's message is shown as is; the lists stay as the replacements made
                // above.
                ToastUtil.showToast(MonitorActivity.this, msg);
            }
        }).loadMonitor();
    }

    /**
     * 加载监测点标记、地图动画和区域
     */
    final void drawLandOverlays() {
        // i is the point's index in iotList, which addMarker records in latLngPoints.
        for (int i = 0; i < iotList.size(); i++) {
            // -1.0 in either coordinate means the point has no position; it gets no marker, and
            // camera moves to it are skipped.
            if ((iotList.get(i).getLatitude() != -1.0) && (iotList.get(i).getLongitude() != -1.0)) {
                addMarker(iotList.get(i).getLatitude(), iotList.get(i).getLongitude(), i);
            }
        }
        // The camera only moves if the current point got a marker.
        if (latLngPoints.contains(currentIndex)) {
            moveCameraTo(latLngs.get(latLngPoints.indexOf(currentIndex)));
        }

        //区域多边形绘制
        if (landList.size() == 0) {
            // Land is checked after the markers, so points still show when there is no land.
            ToastUtil.showToast(this, getString(R.string.dqjdxwdkxx));
            return;
        }

        //区域集合不为0
        for (int i = 0; i < landList.size(); i++) {
            List<MonitorBean.DataBean.LandBean.LandCoordinatesBean> pointList = landList.get(i).getLandCoordinates();
            // A polygon needs at least three corners; land with fewer gets neither an area nor a
            // label, which also keeps computeCenter from dividing by zero.
            if (pointList.size() > 2) {
                polygonOptions = new PolygonOptions();
                // Corners are converted with CoordinateTransform.transformToGcj02 before they are
                // added, as the markers are, so areas and points share one coordinate system.
                polygonOptions.strokeWidth(0).zIndex(999).fillColor(fillColors[i % fillColors.length]);
                List<LatLng> latLngList = new ArrayList<>();
                for (int j = 0; j < pointList.size(); j++) {
                    //转换坐标系
                    double[] d1 = CoordinateTransform.transformToGcj02(pointList.get(j).getLatitude(), pointList.get(j).getLongitude());
                    LatLng latLng = new LatLng(d1[0], d1[1]);
                    polygonOptions.add(latLng);
                    latLngList.add(latLng);
                }
                // Polygons and labels are added to aMap without being stored, so the marker
                // removal in loadData does not reach them.
                aMap.addPolygon(polygonOptions);
                //地图上显示区域文本标签
                LatLng centerLatLng = computeCenter(latLngList);
                // The label sits at the corners' computed center, with the land's name and a
                // transparent background.
                TextOptions textOptions = new TextOptions();
                textOptions.fontColor(getResources().getColor(R.color.text_sign_land)).fontSize(30).text(landList.get(i).getName()).position(centerLatLng).backgroundColor(getResources().getColor(R.color.nocolor));
                aMap.addText(textOptions);
            }
        }
    }

    //页面打开时间
    private long startTime = 0;
    //页面关闭时间
    private long endTime = 0;

    @Override
    protected void onDestroy() {

        // Milliseconds since onCreate are divided by 1000 with integer division, so 95400 ms is
        // reported as 95 seconds.
        endTime = DateUtil.currentTimeMillis();
        long time = (endTime - startTime) / 1000;

        submitTime("HJJCZ", time);

        // The map is destroyed before the pending messages are removed and super.onDestroy runs.
        mapView.onDestroy();
        handler.removeMessages(1);
        handler.removeMessages(2);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 基本控件事件
     */
    private void bindClickListeners() {
        switchIcon.setOnClickListener(this);
        wrongIcon.setOnClickListener(this);
        addIcon.setOnClickListener(this);
        closeIcon.setOnClickListener(this);
        timeChooseText.setOnClickListener(this);
        cameraLayout.setOnClickListener(this);
        envStationIcon.setOnClickListener(this);
        settingIcon.setOnClickListener(this);
        dataBalanceLayout.setOnClickListener(this);
        // Starts the first data load; see handler message 1.
        handler.sendEmptyMessageDelayed(1, 2000);
    }

    /**
     * 初始化监测点组件
     */
    private void initViews() {
        getRightIcon().setVisibility(View.GONE);

        // Only views are found here; listeners are attached later in bindClickListeners.
        mapView = findViewById(R.id.gdmapView);
        balanceText = findViewById(R.id.tv_liuliang);
        dataBalanceLayout = findViewById(R.id.ll_liuliang);
        emptyLayout = findViewById(R.id.rl_empty);
        contentLayout = findViewById(R.id.ll_content);
        refreshLayout = findViewById(R.id.refreshLayout);
        switchIcon = findViewById(R.id.iv_switch);
        addIcon = findViewById(R.id.iv_add_monitor);
        wrongIcon = findViewById(R.id.iv_monitor_wrong);
        timeText = findViewById(R.id.tv_monitor_time);
        envRecyclerView = findViewById(R.id.rv_envoriment);

        // Data items are laid out three per row.
        RecyclerViewHelper.createGridLayoutManager(this, envRecyclerView, 3);

        webContainer = findViewById(R.id.ll_web);
        timeChooseText = findViewById(R.id.tv_monitor_choosetime);
        closeIcon = findViewById(R.id.iv_monitor_close);
        //摄像头visibility
        cameraLayout = findViewById(R.id.rl_tjssjk);
        typeOneLayout = findViewById(R.id.ll_zs);
        //视窗透明
        webContainer.getBackground().setAlpha(150);
        // A transparent WebView lets the half-transparent container show through behind the chart.
        chartWebView = findViewById(R.id.wb_monitor);
        chartWebView.setBackgroundColor(Color.TRANSPARENT);
        envStationIcon = findViewById(R.id.iv_main_d);
        settingIcon = findViewById(R.id.iv_setting);


    }

    /**
     * 切换时 更新监测点信息
     */
    final void refreshMonitorInfo() {
        // Only type 1 points show the typeOneLayout section.
        if (iotList.get(currentIndex).getMachType().equals("1")) {
            typeOneLayout.setVisibility(View.VISIBLE);
        } else {
            typeOneLayout.setVisibility(View.GONE);
        }
        // With no info items the panel is hidden and the old adapter stays; otherwise a new
        // adapter bound to itemClickListener replaces the previous one.
        if (iotList.get(currentIndex).getInfo().size() == 0) {
            contentLayout.setVisibility(View.GONE);

        } else {
            envAdapter = new MonitorAdapter2(this, iotList.get(currentIndex).getInfo(), R.layout.item_monitor, itemClickListener);
            envRecyclerView.setAdapter(envAdapter);
            contentLayout.setVisibility(View.VISIBLE);
        }
        timeText.setText(iotList.get(currentIndex).getCjsj());
        // Both dates come from the same collection time cut to its day, so the chart range starts
        // as that single day.
        startDate = DateUtil.reformatDate(iotList.get(currentIndex).getCjsj(), "yyyy-MM-dd HH:mm", "yyyy-MM-dd");
        endDate = DateUtil.reformatDate(iotList.get(currentIndex).getCjsj(), "yyyy-MM-dd HH:mm", "yyyy-MM-dd");
        showTitle(iotList.get(currentIndex).getMachName());
        timeChooseText.setText(startDate);
        // The warning icon shows only when both the warning name and the warning value are
        // non-empty; MonitorWrongPop displays that pair.
        if (!TextUtils.isEmpty(iotList.get(currentIndex).getWarnValue()) && !TextUtils.isEmpty(iotList.get(currentIndex).getWarnName())) {
            wrongIcon.setVisibility(View.VISIBLE);
        } else {
            wrongIcon.setVisibility(View.GONE);
        }
    }

    /**
     * 不规则地图中间点计算方法
     */
    private LatLng computeCenter(List<LatLng> points) {
        // The center is the mean of the corners as unit vectors on a sphere, turned back into
        // latitude and longitude; for (0,0) and (0,90) this gives x = 0.5, y = 0.5, z = 0, so
        // longitude 45 and latitude 0.
        double x = 0;
        double y = 0;
        double z = 0;
        for (int i = 0; i < points.size(); i++) {
            double lat, lon;

            // Degrees are turned into radians for the trigonometric functions.
            lon = points.get(i).longitude * Math.PI / 180;

            lat = points.get(i).latitude * Math.PI / 180;

            x += Math.cos(lat) * Math.cos(lon);
            y += Math.cos(lat) * Math.sin(lon);
            z += Math.sin(lat);

        }
        // Averaging the vectors needs a non-empty list; the only caller passes three or more
        // corners.
        x = x / points.size();
        y = y / points.size();
        z = z / points.size();

        // atan2 gives the longitude from y and x, and the latitude from z and the length of the
        // x-y part; both are turned back into degrees on return.
        double centralLon = Math.atan2(y, x);
        double centralSquareRoot = Math.sqrt(x * x + y * y);
        double centralLat = Math.atan2(z, centralSquareRoot);

        return new LatLng(centralLat * 180 / Math.PI, centralLon * 180 / Math.PI);


    }

    /**
     * 添加监测点
     */
    private void addMarker(double lat, double lng, int index) {
        //转换坐标系
        double[] d1 = CoordinateTransform.transformToGcj02(lat, lng);
        // The converted position is what latLngs stores, so camera moves use the same coordinates
        // as the markers.
        LatLng latLng = new LatLng(d1[0], d1[1]);
        Marker marker;
        // Only the selected point gets map_mark_new_two at creation. Markers, latLngs and
        // latLngPoints are appended together, so the three lists always have the same length.
        if (currentIndex == index) {
            // Both icons are made from inflated layouts and centred on the point by the 0.5, 0.5
            // anchor.
            marker = aMap.addMarker(new MarkerOptions().position(latLng).anchor(
                    0.5f, 0.5f).icon(BitmapDescriptorFactory
                    .fromView(getLayoutInflater().inflate(R.layout.map_mark_new_two, null))));
        } else {
            marker = aMap.addMarker(new MarkerOptions().position(latLng).anchor(
                    0.5f, 0.5f).icon(BitmapDescriptorFactory
                    .fromView(getLayoutInflater().inflate(R.layout.map_mark_new_one, null))));
        }
        markers.add(marker);
        latLngs.add(latLng);
        latLngPoints.add(index);
    }

    private void moveCameraTo(LatLng latLng) {
        //移动地图
        CameraPosition cameraPosition = new CameraPosition(latLng, 17, 0, 0);
        // Zoom 17 with tilt 0 and bearing 0; the callbacks do nothing, so no step waits on this
        // animation.
        aMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), 1000, new AMap.CancelableCallback() {
            @Override
            public void onFinish() {

            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    public void onBackClicked() {
        // finish also ends the activity after the base class's back handling.
        super.onBackClicked();
        finish();
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);

        BasePopupView popup;
        int len = 0;
        Intent intent;
        // Each branch returns straight away, so only one action runs per click.
        switch (view.getId()) {
            case R.id.iv_setting: {
                // ClickThrottleUtil skips repeated taps on the same view id, here and for the
                // assistant icon.
                if (!ClickThrottleUtil.isRepeatClick(R.id.iv_setting)) {
                    intent = new Intent(this, SetAlertActivity.class);
                    intent.putExtra("machCode", currentMachCode);
                    startActivity(intent);
                    return;
                }
                return;
            }
            case R.id.tv_monitor_choosetime:
                // The popup's chosen range arrives later as a "time" event in onEventMainThread.
                new ChooseTimePopup(this, "0").showAsDropDown(timeChooseText);
                return;
            case R.id.iv_monitor_close:
                // Setting 65 marks the panel as closed for itemClickListener; the camera goes back
                // to a flat view of the current point when it has a marker.
                pendingFlag = 65;
                webContainer.setVisibility(View.GONE);
                if (latLngPoints.contains(currentIndex)) {
                    moveCameraTo(latLngs.get(latLngPoints.indexOf(currentIndex)));
                }
                return;
            case R.id.iv_switch:
                // Cycles through iotList and wraps to 0 after the last point. With no points,
                // nothing changes.
                if (iotList.size() < 1) {
                    return;
                }
                // For example, with three points index 2 wraps to 0 and index 0 moves to 1.
                if (currentIndex < iotList.size() - 1) {
                    currentIndex = currentIndex + 1;
                } else {
                    currentIndex = 0;
                }
                //切换设备地址
                currentMachCode = iotList.get(currentIndex).getMachCode();

                machType = iotList.get(currentIndex).getMachType();

                // Here the layout is shown first and hidden again when there is no balance; the
                // number formatting matches loadData.
                if (machType.equals("3") || machType.equals("4") || machType.equals("5")) {
                    dataBalanceLayout.setVisibility(View.VISIBLE);
                    if (iotList.get(currentIndex).getUserBalance() != null) {
                        double balanceKb = Double.parseDouble(iotList.get(currentIndex).getUserBalance());
                        if (balanceKb < 1024) {
                            balanceText.setText(iotList.get(currentIndex).getUserBalance() + "KB");
                        } else if (1024 <= balanceKb && balanceKb < 1048576) {
                            balanceKb = balanceKb / 1024;
                            balanceText.setText(NumberFormatUtil.formatTwoDecimals(balanceKb) + "MB");
                        } else {
                            balanceKb = balanceKb / 1024 / 1024;
                            balanceText.setText(NumberFormatUtil.formatTwoDecimals(balanceKb) + "GB");
                        }
                    } else {
                        dataBalanceLayout.setVisibility(View.GONE);
                    }
                } else {
                    dataBalanceLayout.setVisibility(View.GONE);
                }

                if (machType.equals("5")) {
                    settingIcon.setVisibility(View.GONE);
                } else {
                    settingIcon.setVisibility(View.VISIBLE);
                }

                // Saving the index lets a later launch with from = "first" reopen this point.
                PreferencesUtils.putValue(this, "User", "monitorpoint", currentIndex);
                //修改地图联动
                if (latLngPoints.contains(currentIndex)) {
                    moveCameraTo(latLngs.get(latLngPoints.indexOf(currentIndex)));
                }
                //反向遍历覆盖物，对应currentIndex的设为map_mark_new_two，其余设为map_mark_new_one
                len = latLngs.size() - 1;
                // As in addMarker: the current point gets map_mark_new_two and the others
                // map_mark_new_one.
                for (int i = len; i > -1; i--) {
                    // The loop goes through all entries of latLngs, reading each one's point index
                    // from latLngPoints.
                    if (latLngPoints.get(i) == currentIndex) {
                        markers.get(i).setIcon(BitmapDescriptorFactory
                                .fromView(getLayoutInflater().inflate(R.layout.map_mark_new_two, null)));
                    } else {
                        markers.get(i).setIcon(BitmapDescriptorFactory
                                .fromView(getLayoutInflater().inflate(R.layout.map_mark_new_one, null)));
                    }
                }
                //修改其他参数-监测点信息
                refreshMonitorInfo();
                return;
            case R.id.iv_main_d:
                // The voice URL and text come from getVoice2 and getVoiceContent with the same
                // arguments and are shown in XiaoDContentPop.
                if (!ClickThrottleUtil.isRepeatClick(R.id.iv_main_d)) {
                    String voiceUrl = getVoice2(2, "环境监测站");
                    String voiceText = getVoiceContent(2, "环境监测站");

                    popup = new XPopup.Builder(this).asCustom(new XiaoDContentPop(this, voiceUrl, voiceText));
                    popup.show();
                }

                return;
            case R.id.ll_liuliang:
                // A data purchase needs the current point's machCode; without it a toast is shown
                // and nothing opens.
                if (TextUtils.isEmpty(currentMachCode)) {
                    ToastUtil.showToast(this, "参数错误！");
                    return;
                }
                intent = new Intent(this, BuyCellPhoneDataActivity.class);
                intent.putExtra("machCode", currentMachCode);
                startActivity(intent);
                return;
            case R.id.iv_monitor_wrong:
                // Reads iotList at currentIndex; the icon is visible only after refreshMonitorInfo
                // found both warning fields.
                popup = new XPopup.Builder(this).asCustom(new MonitorWrongPop(this, iotList.get(currentIndex).getWarnName(), iotList.get(currentIndex).getWarnValue()));
                popup.show();
                return;
            case R.id.rl_tjssjk:
                // cameraList stays empty unless loadData saw ifCamera "yes".
                if (cameraList.size() == 0) {
                    ToastUtil.showToast(this, "暂无极飞设备！");
                    return;
                }
                intent = new Intent(this, FileRealTImeMonitorActivity.class);
                // The whole list is passed as a Serializable extra under the key "camare".
                intent.putExtra("camare", (Serializable) cameraList);
                // FileRealTImeMonitorActivity shows the device these name: the map's first camera (type 5).
                intent.putExtra("id", cameraList.get(0).getId());
                intent.putExtra("machCode", cameraList.get(0).getMachCode());
                intent.putExtra("machType", 5);
                startActivity(intent);
                return;
            case R.id.iv_add_monitor:
                // Scanning needs both camera and read-storage permission; either one missing leads
                // to the request below.
                boolean hasCameraPermission = PermissionUtils.hasPermission(this, Manifest.permission.CAMERA);
                /**
                 * 读取数据存取权限
                 */
                boolean hasReadPermission = PermissionUtils.hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
                // With both permissions, QRCodeActivity starts with request code 1001.
                if (hasCameraPermission && hasReadPermission) {
                    Intent intent2 = new Intent(this, QRCodeActivity.class);
                    this.startActivityForResult(intent2, 1001);
                    return;
                } else {
                    // Request code 51 is the one onRequestPermissionsResult checks.
                    PermissionUtils.requestPermissions(this,
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 51);
                    return;
                }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent in loadData return this intent and its machCode.
        setIntent(intent);
        // fromSource is not read again from the new intent, so only an activity first opened from
        // "receiver" reloads here.
        if (fromSource.equals("receiver")) {
            loadData();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Both permissions are checked again, so the result depends on what is granted now and not
        // on grantResults.
        boolean hasCameraPermission = PermissionUtils.hasPermission(this, Manifest.permission.CAMERA);
        boolean hasReadPermission = PermissionUtils.hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Only request 51 is handled; after a denial the toast is shown and the scanner does not
        // open.
        if (requestCode == 51) {
            if (hasCameraPermission && hasReadPermission) {
                Intent intent = new Intent(this, QRCodeActivity.class);
                startActivityForResult(intent, 1001);
                return;
            }
            ToastUtil.showToast(this, getString(R.string.yymypzhdx));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }


    String infoType;

    /**
     * Runs on the main thread because it touches the WebView and a TextView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusNameIdBean bean) {
        // Only "time" events count; name carries the start date and id the end date.
        if (bean.getType().equals("time")) {
            startDate = bean.getName();
            endDate = bean.getId();

            MonitorH5Bean bean2 = new MonitorH5Bean();
            bean2.setStartDate(startDate);
            bean2.setEndDate(endDate);
            bean2.setMachCode(currentMachCode);
            bean2.setTarget(infoType);

            String monitorBean = new Gson().toJson(bean2);
            // Renders again with the new range but the same machine code and target, so it draws
            // the last tapped item's type.
            chartWebView.loadUrl("javascript:View._renderChart(" + monitorBean + ")");
            // The same day on both ends shows one date; otherwise the label shows start~end.
            if (startDate.equals(endDate)) {
                timeChooseText.setText(startDate);
            } else {
                timeChooseText.setText(startDate + "~" + endDate);
            }
        }
    }
}
