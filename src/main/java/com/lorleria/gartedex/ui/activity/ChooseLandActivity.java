/*
 * Shows a farm's land plots as filled polygons on a satellite map and opens TimeDataActivity for
 * the plot the user picks. onCreate finds the views, reads the saved farm and land positions from
 * preferences, sets up the map and listeners, then loadLandData asks LandChoosePresenter for data.
 * On success it picks the saved farm or the first farm, fills one of two land lists and
 * drawPolygons turns each plot with at least three points into a polygon with a name label. The
 * lists polygons, polygonPoints and the drawn-land list grow in step, so one index names a plot
 * across all three; the map tap handler and the location button rely on this. A land chosen
 * through an EventLandBean event also opens TimeDataActivity and stores its positions for the next
 * launch.
 */
package com.lorleria.gartedex.ui.activity;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.TextOptions;
import com.amap.api.maps.model.TileOverlayOptions;
import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.listener.OnHighlightDrewListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighlightOptions;
import com.lxj.xpopup.XPopup;
import com.gartedex.utils.ClickThrottleUtil;
import com.gartedex.utils.CoordinateTransform;
import com.gartedex.utils.DateUtil;
import com.gartedex.utils.DensityUtils2;
import com.gartedex.utils.MapTileUtils;
import com.gartedex.utils.PreferencesUtils;
import com.gartedex.utils.StatusBarUtil;
import com.gartedex.utils.TextEllipsizer;
import com.gartedex.utils.ToastUtil;
import com.lorleria.gartedex.MyApplation;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.mvp.callback.LandChooseView;
import com.lorleria.gartedex.mvp.model.EventLandBean;
import com.lorleria.gartedex.mvp.model.LandChooseBean;
import com.lorleria.gartedex.mvp.presenter.LandChoosePresenter;
import com.lorleria.gartedex.ui.pop.LandChoosePopup3;
import com.lorleria.gartedex.ui.pop.XiaoDContentPop;
import com.lorleria.gartedex.widgets.TZImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Extends BaseActivity, whose setContentLayout, showTitle, loading dialog, isVisitor and voice
 * lookup methods are used here; onClick overrides the base handler and calls it first.
 */
public class ChooseLandActivity extends com.lorleria.gartedex.base.BaseActivity {

    private MapView mapView;
    private TileOverlayOptions tileOverlayOptions;
    private AMap aMap;
    private RelativeLayout onlineLayout;
    TextView landNameView;
    LinearLayout locationLayout;
    private ImageView locationWorkerIcon;
    LandChoosePopup3 landPopup;
    /**
     * Only the lands that became polygons, in drawing order, so entry i belongs to polygons entry
     * i; lands with fewer than three coordinates never get here.
     */
    List<LandChooseBean.DataBean.LandsBean> drawnLands;
    List<LandChooseBean.DataBean.FirstFarm.LandsBean> drawnFirstFarmLands;
    /**
     * All lands of the saved farm, filled only when a saved selection exists, while
     * firstFarmLandList is filled otherwise, so after the single load in onCreate at most one of
     * the two has entries.
     */
    List<LandChooseBean.DataBean.LandsBean> landList;
    List<LandChooseBean.DataBean.FirstFarm.LandsBean> firstFarmLandList;
    String farmName, landName;
    int farmId, landId;
    private RelativeLayout titleLayout;
    /**
     * Counts presses of the location button; taken modulo the polygon count it picks the plot to
     * highlight, e.g. with 3 polygons successive presses give 0, 1, 2, 0.
     */
    private int currentIndex ;  //当前显示的地块索引
    /**
     * Outline points per drawn polygon, same order and size as polygons, used to frame the camera
     * on one plot.
     */
    private List<List<LatLng>> polygonPoints = new ArrayList<>(); // 存储每个地块的多边形点集
    private PolygonOptions polygonOptions;

    /**
     * Both are -1 when nothing is stored; otherwise they index the farm in the response data and
     * the land within that farm.
     */
    int groupPosition, childPosition; // 本地存储的地块索引
    private TZImageView mainDiImage;

    /**
     * Runs the base handler and then closes this screen.
     */
    @Override
    public void onBackClicked() {
        super.onBackClicked();
        finish();

    }

    // 颜色配置，便于扩展
    private Integer[] fillColors = {
            Color.argb(127, 241, 145, 8),    // yellow: f19108 with 50% opacity (127/255)
            Color.argb(127, 59, 102, 233),   // blue: 3b66e9 with 50% opacity
            Color.argb(127, 19, 184, 199),   // cyan: 13b8c7 with 50% opacity
            Color.argb(127, 30, 232, 149),   // green: 1ee895 with 50% opacity
            Color.argb(127, 226, 37, 18),    // red: e22512 with 50% opacity
            Color.argb(127, 112, 20, 216),   // purple: 7014d8 with 50% opacity
            Color.argb(127, 214, 203, 26),   // yellow: d6cb1a with 50% opacity
            Color.argb(127, 5, 71, 36),      // darkgreen: 054724 with 50% opacity
            Color.argb(127, 94, 57, 5),      // brown: 5e3905 with 50% opacity
            Color.argb(127, 4, 35, 87)       // darkblue: 042357 with 50% opacity
    };
    // 选中地块的不透明填充色
    private Integer[] strokeColors = {
            Color.argb(255, 241, 145, 8),    // yellow: f19108
            Color.argb(255, 59, 102, 233),   // blue: 3b66e9
            Color.argb(255, 19, 184, 199),   // cyan: 13b8c7
            Color.argb(255, 30, 232, 149),   // green: 1ee895
            Color.argb(255, 226, 37, 18),    // red: e22512
            Color.argb(255, 112, 20, 216),   // purple: 7014d8
            Color.argb(255, 214, 203, 26),   // yellow: d6cb1a
            Color.argb(255, 5, 71, 36),      // darkgreen: 054724
            Color.argb(255, 94, 57, 5),      // brown: 5e3905
            Color.argb(255, 4, 35, 87)       // darkblue: 042357
    };


    /**
     * Created on the main thread, so its messages run there; what == 100 is sent only from
     * onResume and stands for one press of the location button.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100) {
                locationLayout.performClick(); // 切换下一个地块
            }
        }
    };


    /**
     * Order matters: views are found before mapView.onCreate and initMap use mapView, the saved
     * positions are read before loadLandData uses them, and setListeners needs the aMap that
     * initMap fetches.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_choose_land);
        // 注册事件总线
        if (!EventBus.getDefault().isRegistered(this)) {
            // The isRegistered check guards against a second register of the same subscriber,
            // which EventBus rejects with an exception.
            EventBus.getDefault().register(this);
        }
        showTitle(getString(R.string.xzdk));
        findViews();
        mapView.onCreate(savedInstanceState);
        restoreSavedSelection();
        // mainDiImage is made visible only for visitors; its click is handled in onClick.
        if (isVisitor()) {
            mainDiImage.setVisibility(View.VISIBLE);
        }
        showLoadingDialog(getString(R.string.jzz));
        initMap();
        setListeners();
        loadLandData();


    }

    /**
     * Starts all four land lists empty and reads the stored group and child positions from the
     * TimeDataCache preferences, with -1 when none is stored.
     */
    private void restoreSavedSelection() {
        drawnLands = new ArrayList<>();
        drawnFirstFarmLands = new ArrayList<>();
        landList = new ArrayList<>();
        firstFarmLandList = new ArrayList<>();
        groupPosition = (Integer) PreferencesUtils.getValue(ChooseLandActivity.this, "TimeDataCache", "groupposion", -1);
        childPosition = (Integer) PreferencesUtils.getValue(ChooseLandActivity.this, "TimeDataCache", "childposion", -1);
    }

    /**
     * 加载地块数据
     *
     */
    private void loadLandData() {

        // The current date from DateUtil is passed as both arguments of loadLandChoose below.
        String date = DateUtil.getCurrentDate();

        showLoading();
        // The callback finishes the setup: on success it fixes the farm and land ids and names,
        // fills one land list, builds the selection popup and draws the plots; on error it only
        // shows the message.
        LandChoosePresenter presenter = new LandChoosePresenter(new LandChooseView() {
            @Override
            public void onSuccess(LandChooseBean bean) {
                dismissLoading();
                if (bean.getData() != null) {
                    // -1 is the default stored in restoreSavedSelection and means no saved selection. In
                    // that case the first entry of the data and the first land of its first farm
                    // are used, so both must be non-empty.
                    int i = groupPosition;
                    if (i == -1) {
                        farmId = bean.getData().get(0).getFirstFarm().getId();
                        landId = bean.getData().get(0).getFirstFarm().getLands().get(0).getId();
                        farmName = bean.getData().get(0).getFirstFarm().getName();
                        landName = bean.getData().get(0).getFirstFarm().getLands().get(0).getName();
                        firstFarmLandList.addAll(bean.getData().get(0).getFirstFarm().getLands());
                    } else {
                        // With a saved selection, childPosition picks the land within farm i and
                        // all of farm i's lands are drawn, so both stored positions must still be
                        // in range for the new data.
                        farmId = bean.getData().get(i).getId();
                        landId = bean.getData().get(i).getLands().get(childPosition).getId();
                        farmName = bean.getData().get(i).getName();
                        landName = bean.getData().get(i).getLands().get(childPosition).getName();
                        landList.addAll(bean.getData().get(i).getLands());
                    }

                    // Label text: farm name passed through TextEllipsizer with 10, land name with
                    // 6, joined by an em dash.
                    landNameView.setText(TextEllipsizer.ellipsize(farmName, 10) + "—" + TextEllipsizer.ellipsize(landName, 6));
                    // The popup is built only here, so the online button does nothing until data
                    // has loaded.
                    landPopup = new LandChoosePopup3(ChooseLandActivity.this, bean.getData());
                    // 第一次进入绘制地块
                    showMapGuide();
                    // Runs after one land list was filled, since drawPolygons reads both lists to
                    // decide what to draw.
                    drawPolygons();
                }

            }

            @Override
            public void onError(String errorMsg) {
                // On error no land list is filled, so nothing is drawn and onResume keeps moving
                // the camera to the device location.
                dismissLoading();
                ToastUtil.showToast(ChooseLandActivity.this, errorMsg);
            }
        });
        presenter.loadLandChoose(date, date);
    }

    /**
     * Shows a one-page guide that highlights the land name label, drawing a white dashed rectangle
     * over its bounds; the guide carries the label guideMap and is set to show at most once.
     */
    final void showMapGuide() {

        //设置自定义的图形：白色虚线边框
        HighlightOptions options = new HighlightOptions.Builder()
                .setOnHighlightDrewListener(new OnHighlightDrewListener() {
                    @Override
                    public void onHighlightDrew(Canvas canvas, RectF rectF) {
                        Paint paint = new Paint();
                        paint.setColor(Color.WHITE);
                        paint.setStyle(Paint.Style.STROKE);
                        paint.setStrokeWidth(2);
                        // Dash pattern: 20 px drawn, then a 20 px gap.
                        paint.setPathEffect(new DashPathEffect(new float[]{20, 20}, 0));
                        canvas.drawRect(rectF, paint);
                    }
                })
                .build();

        NewbieGuide.with(this)
                .setLabel("guideMap")
                .setShowCounts(1)
                .addGuidePage(GuidePage.newInstance()
                        .addHighLight(landNameView, options)
                        .setLayoutRes(R.layout.view_guide_map))
                .show();
    }

    /**
     * Draws from landList when it has entries, else from firstFarmLandList; each land with at
     * least three coordinates adds one polygon, one label, one outline and one drawn-land entry,
     * keeping those indexes aligned, and the camera then frames the first drawn plot.
     */
    final void drawPolygons() {
        // With nothing to draw the user gets a toast and the camera stays where onResume put it.
        if (landList.size() == 0 && firstFarmLandList.size() == 0) {
            ToastUtil.showToast(ChooseLandActivity.this, getString(R.string.dqjdxwdkxx));
            return;
        }
        if (landList.size() != 0) {
            for (int m = 0; m < landList.size(); m++) {
                List<LandChooseBean.DataBean.LandsBean.LandCoordinates> coords = landList.get(m).getLandCoordinates();
                // A polygon needs at least three points; lands with fewer are skipped and get no
                // index in polygons.
                if (coords.size() > 2) {
                    // 初始化填充表示样式，按索引分配颜色，若超出范围则循环使用
                    polygonOptions = new PolygonOptions();
                    // Width 0 leaves only the half-transparent fill; the colour follows the land's
                    // position in landList, so land 12 gets colour 12 % 10 = 2.
                    polygonOptions.strokeWidth(0)
                            .zIndex(999)
                            .fillColor(fillColors[m % fillColors.length]);

                    List<LatLng> polygonPoint = new ArrayList<>();
                    for (int i = 0; i < coords.size(); i++) {
                        // Source coordinates are converted to GCJ-02, the system AMap draws in;
                        // the returned array is read as latitude, then longitude.
                        double[] coordinates = CoordinateTransform.transformToGcj02(
                                coords.get(i).getLatitude(),
                                coords.get(i).getLongitude()
                        );
                        LatLng laylng = new LatLng(coordinates[0], coordinates[1]);
                        polygonOptions.add(laylng);
                        polygonPoint.add(laylng);
                    }
                    // 添加多边形到地图，并记录点集
                    polygons.add(aMap.addPolygon(polygonOptions));
                    // The label sits at the spherical mean of the converted points.
                    LatLng centerPoint = calculateCenter(polygonPoint);
                    // 添加文字标注
                    TextOptions textOptions = new TextOptions()
                            .fontColor(getResources().getColor(R.color.text_sign_land))
                            .fontSize(60)
                            .text(landList.get(m).getName())
                            .position(centerPoint)
                            .backgroundColor(getResources().getColor(R.color.nocolor)); // 完全透明背景

                    aMap.addText(textOptions);

                    // These lists grow only here and in the branch below, each time together with
                    // polygons, which keeps index i matching in the map tap handler.
                    polygonPoints.add(polygonPoint);
                    drawnLands.add(landList.get(m));
                }
            }

        } else {
            if (firstFarmLandList.size() != 0) {

                for (int m = 0; m < firstFarmLandList.size(); m++) {
                    List<LandChooseBean.DataBean.FirstFarm.LandsBean.LandCoordinatesBean> coords = firstFarmLandList.get(m).getLandCoordinates();
                    if (coords.size() > 2) {
                        // 填充表示样式，按索引循环分配颜色
                        polygonOptions = new PolygonOptions();
                        polygonOptions.strokeWidth(0)
                                .zIndex(999)
                                .fillColor(fillColors[m % fillColors.length]);
                        List<LatLng> polygonPoint = new ArrayList<>();
                        for (int i = 0; i < coords.size(); i++) {

                            double[] coordinates = CoordinateTransform.transformToGcj02(coords.get(i).getLatitude(), coords.get(i).getLongitude());
                            LatLng laylng = new LatLng(coordinates[0], coordinates[1]);
                            polygonOptions.add(laylng);

                            polygonPoint.add(laylng);
                        }
                        // Added before its polygon but in the same iteration, so the index still
                        // matches polygons.
                        drawnFirstFarmLands.add(firstFarmLandList.get(m));
                        polygons.add(aMap.addPolygon(polygonOptions));

                        LatLng centerPoint = calculateCenter(polygonPoint);
                        // 添加文字标注
                        TextOptions textOptions = new TextOptions()
                                .fontColor(getResources().getColor(R.color.text_sign_land))
                                .fontSize(60)
                                .text(firstFarmLandList.get(m).getName())
                                .position(centerPoint)
                                .backgroundColor(getResources().getColor(R.color.nocolor)); // 完全透明背景

                        aMap.addText(textOptions);


                        polygonPoints.add(polygonPoint);

                    }

                }

            }

        }

        // Frames only the first drawn plot; later plots are framed by the location button.
        if (polygonPoints.size() != 0) {
            zoomToBounds(polygonPoints.get(0));

        }
    }

    /**
     * Map polygons in drawing order; index i matches polygonPoints and the drawn-land list of
     * whichever branch ran.
     */
    List<Polygon> polygons = new ArrayList<>();

    private void setListeners() {
        locationLayout.setOnClickListener(ChooseLandActivity.this);
        onlineLayout.setOnClickListener(ChooseLandActivity.this);
        mainDiImage.setOnClickListener(this);
        // Walks polygons in drawing order and acts on the first one containing the tapped point,
        // so where plots overlap the earlier drawn one wins.
        aMap.addOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                for (int i = 0; i < polygons.size(); i++) {
                    if (polygons.get(i).contains(latLng)) {
                        // Only one drawn list is filled, so its having entries tells which branch
                        // drew the polygons; only landId and landName change here, farmId and
                        // farmName stay from the load or the last event.
                        if (drawnLands.size() != 0) {
                            landId = drawnLands.get(i).getId();
                            landName = drawnLands.get(i).getName();

                        } else if (drawnFirstFarmLands.size() != 0) {
                            landId = drawnFirstFarmLands.get(i).getId();
                            landName = drawnFirstFarmLands.get(i).getName();
                        }// 找到包含点击点的多边形

                        // Uses the same extra keys as onEventMainThread.
                        Intent intent = new Intent();
                        intent.putExtra("FarmId",farmId);
                        intent.putExtra("LandId",landId);
                        intent.putExtra("FarmName",farmName);
                        intent.putExtra("LandName",landName);
                        intent.setClass(ChooseLandActivity.this, TimeDataActivity.class);
                        startActivity(intent);
                        break;
                    }
                }
            }
        });
    }

    /**
     * Fetches aMap once, then sets satellite mode, moves the logo, turns off zoom controls,
     * rotation and tilt, and adds the tile overlay built by MapTileUtils.
     */
    private void initMap() {
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        aMap.getUiSettings().setLogoPosition(AMapOptions.LOGO_POSITION_BOTTOM_RIGHT);
        //隐藏logo
        aMap.getUiSettings().setLogoBottomMargin(-50);
        // 地图上不显示缩放按钮
        aMap.getUiSettings().setZoomControlsEnabled(false);
        // 地图上禁用在地图上旋转的手势
        aMap.getUiSettings().setRotateGesturesEnabled(false);
        // 地图上禁用在地图上倾斜的手势
        aMap.getUiSettings().setTiltGesturesEnabled(false);

        aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
        tileOverlayOptions = MapTileUtils.createTileOverlayOptions();
        aMap.addTileOverlay(tileOverlayOptions);


    }

    private void findViews() {
        mapView = (MapView) findViewById(R.id.gdmapView);  //地图view
        onlineLayout = (RelativeLayout) findViewById(R.id.ll_online);
        landNameView = (TextView) findViewById(R.id.tv_land); // 地块名称
        locationLayout = (LinearLayout) findViewById(R.id.ll_location);
        locationWorkerIcon = (ImageView) findViewById(R.id.iv_location_worker);
        // titleLayout comes from the base class and is used only for the popup offset.
        titleLayout = getTitleLayout();
        mainDiImage = (TZImageView) findViewById(R.id.iv_main_d);
    }

    /**
     * Handles the three views registered in setListeners after the base handler has run.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_online: // 地块选择弹窗
                if (landPopup != null) {
                    // The y offset stacks 40dp, the title bar height and the status bar height so
                    // the popup opens below them.
                    landPopup.showAtLocation(onlineLayout, Gravity.TOP, 0,
                            DensityUtils2.dipToPx(this, 40) + titleLayout.getHeight() + StatusBarUtil.getStatusBarHeight(this));
                }

                break;
            case R.id.ll_location: // 依次切换并高亮地块
                // Example with 3 polygons and currentIndex 4: 4 % 3 = 1, so polygon 1 gets its
                // opaque colour, 0 and 2 get their half-transparent ones, the camera frames
                // outline 1 and currentIndex becomes 5.
                if (polygonPoints.size() != 0) {
                    if (polygonPoints.get(currentIndex % polygonPoints.size()) == null) {
                        return;
                    }
                    for (int i = 0; i < polygons.size(); i++) {
                        if (i == currentIndex % polygonPoints.size()) {
                            polygons.get(i).setFillColor(strokeColors[i % strokeColors.length]);
                        } else {
                            polygons.get(i).setFillColor(fillColors[i % fillColors.length]);
                        }
                    }
                    zoomToBounds(polygonPoints.get(currentIndex % polygonPoints.size()));

                    currentIndex++;
                }
                break;
            case R.id.iv_main_d:
                // Taps that ClickThrottleUtil reports as repeats for this id are ignored.
                if (ClickThrottleUtil.isRepeatClick(R.id.iv_main_d)) {
                    return;
                }
                // Voice url and text are looked up through the base class with index 0 and the
                // same key, then shown in a XiaoDContentPop through XPopup.
                String voiceUrl = getVoice2(0, "作物监测");
                String voiceText = getVoiceContent(0, "作物监测");
                XiaoDContentPop pop = new XiaoDContentPop(this, voiceUrl, voiceText);

                new XPopup.Builder(this)
                        .asCustom(pop)
                        .show();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The MapView has to follow the activity lifecycle; onCreate, onResume, onPause and
        // onDestroy are forwarded to it.
        mapView.onDestroy();
        // Pairs the register in onCreate, so events stop reaching this activity once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread for each posted EventLandBean while the activity is
     * registered, which includes time spent in the background, since it unregisters only in
     * onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventLandBean eventBusBean) {

        // Replaces the whole selection, unlike the map tap, which changes only the land.
        farmId = eventBusBean.getFarmid();
        landId = eventBusBean.getLandid();
        farmName = eventBusBean.getFarmname();
        landName = eventBusBean.getLandname();

        // These values are read back only in onCreate, so they select the farm and land the next
        // time this screen is created. The keys must match the ones read in restoreSavedSelection.
        PreferencesUtils.putValue(ChooseLandActivity.this, "TimeDataCache", "groupposion", eventBusBean.getGroupposion());
        PreferencesUtils.putValue(ChooseLandActivity.this, "TimeDataCache", "childposion", eventBusBean.getChildposion());


        // 切换到时间数据页面
        Intent intent = new Intent();
        intent.putExtra("FarmId",farmId);
        intent.putExtra("LandId",landId);
        intent.putExtra("FarmName",farmName);
        intent.putExtra("LandName",landName);
        intent.setClass(ChooseLandActivity.this, TimeDataActivity.class);
        startActivity(intent);


    }

    /**
     * While no plot is drawn the camera moves to the device location; once plots exist, each
     * resume posts message 100, which presses the location button and so highlights and frames the
     * next plot in turn.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        if (polygonPoints.size() == 0) {
            moveCameraToLocation();
        } else {
            Message message = Message.obtain();
            message.what = 100;
            // Sending a message instead of clicking directly defers the press until after onResume
            // has returned.
            messageHandler.sendMessage(message);
        }


    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    /**
     * 切换地图中心点到我的位置
     */
    private void moveCameraToLocation() {
        // Both static strings must hold parseable numbers when this runs, because
        // Double.parseDouble throws on null or non-numeric text.
        LatLng location = new LatLng(Double.parseDouble(MyApplation.latitude), Double.parseDouble(MyApplation.longitude));
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(location));
    }


    /**
     * Averages the points as unit vectors on a sphere and turns the mean back into latitude and
     * longitude, which also works across the 180° meridian. Example: (0°,0°) and (0°,90°) give
     * (1,0,0) and (0,1,0), mean (0.5,0.5,0), so longitude is atan2(0.5,0.5) = 45° and latitude 0°.
     * An empty list would divide by zero and give NaN; callers pass at least three points.
     */
    private LatLng calculateCenter(List<LatLng> points) {
        double x = 0, y = 0, z = 0, lon = 0, lat = 0, total = points.size();

        for (int i = 0; i < total; i++) {
            lon = points.get(i).longitude * Math.PI / 180;
            lat = points.get(i).latitude * Math.PI / 180;
            x += Math.cos(lat) * Math.cos(lon);
            y += Math.cos(lat) * Math.sin(lon);
            z += Math.sin(lat);
        }

        x = x / total;
        y = y / total;
        z = z / total;

        double centralLongitude = Math.atan2(y, x);
        double centralSquareRoot = Math.sqrt(x * x + y * y);
        double centralLatitude = Math.atan2(z, centralSquareRoot);

        return new LatLng(centralLatitude * 180 / Math.PI, centralLongitude * 180 / Math.PI);
    }

    /**
     * 将镜头移动到指定的地块上，并进行缩放设置
     */
    private void zoomToBounds(List<LatLng> polygonPoint) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (int n = 0; n < polygonPoint.size(); n++) {
            builder.include(polygonPoint.get(n));
        }
        // 第二个参数为四周留空宽度
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 15));
    }

}
