/*
 * Lists environmental monitoring devices and shows them on a satellite map together with the land
 * plots they belong to. loadMonitors fetches devices and plots for pageIndex and keyword. On
 * success it fills the list adapter and calls redrawMap, which drops the old overlays, adds one
 * marker per device, centres the camera and draws each plot as a coloured polygon with a name
 * label. Each marker's period is its device's index plus one, and the marker click handler maps it
 * back to monitorList. currentMarkerIndex is shared by the switch button, redrawMap and onResume,
 * and EventBus messages either reload the data or choose the device to focus on when the screen
 * resumes.
 */
package com.lorleria.gartedex.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Text;
import com.amap.api.maps.model.TextOptions;
import com.amap.api.maps.model.TileOverlayOptions;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.adapter.DeviceAdapter;
import com.lorleria.gartedex.base.BaseActivity;
import com.lorleria.gartedex.mvp.callback.NewMonitorView;
import com.lorleria.gartedex.mvp.model.NewMontiorBean;
import com.lorleria.gartedex.mvp.model.NewMontiorBean.DataBean.LandListBean;
import com.lorleria.gartedex.mvp.model.NewMontiorBean.DataBean.ListBean;
import com.lorleria.gartedex.mvp.presenter.NewMonitorPresenter;
import com.lorleria.gartedex.ui.pop.MonitorPopupWindow;
import com.gartedex.utils.CoordinateTransform;
import com.gartedex.utils.MapTileUtils;
import com.gartedex.utils.PermissionUtils;
import com.gartedex.utils.RecyclerViewHelper;
import com.gartedex.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewMonitorActivity extends BaseActivity {

    RecyclerView recyclerView;
    TextView totalView;
    List<ListBean> monitorList;
    List<LandListBean> landList;

    /**
     * Reset to 0 by pull-to-refresh and sent to the presenter with keyword.
     */
    int pageIndex = 0;

    /**
     * Cleared to "" on pull-to-refresh, so a refresh always requests without a keyword filter.
     */
    String keyword = "";

    DeviceAdapter monitorAdapter;
    com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout;


    private TextView addDeviceView;

    RelativeLayout contentLayout;
    RelativeLayout emptyLayout;

    private void initMap() {

        // The AMap instance is taken from the MapView only once, which requires mapView.onCreate
        // to have run first.
        if (this.map == null) {
            this.map = this.mapView.getMap();
        }

        map.getUiSettings().setLogoPosition(AMapOptions.LOGO_POSITION_BOTTOM_RIGHT);
        map.getUiSettings().setLogoBottomMargin(-50);
        map.getUiSettings().setZoomControlsEnabled(false);
        map.getUiSettings().setRotateGesturesEnabled(false);
        map.getUiSettings().setTiltGesturesEnabled(false);
        map.setMapType(AMap.MAP_TYPE_SATELLITE);
        tileOverlayOptions = MapTileUtils.createTileOverlayOptions();
        // Lays extra tiles from MapTileUtils over the satellite base layer.
        map.addTileOverlay(tileOverlayOptions);

    }


    //获取数据
    final void loadMonitors() {
        showLoadingDialog("加载中...");
        showLoading();

        // Fresh lists replace the old ones as soon as a load starts, so marker clicks and the
        // switch button only see data from this response.
        monitorList = new ArrayList<>();
        landList = new ArrayList<>();

        new NewMonitorPresenter(new NewMonitorView() {
            @Override
            public void onCompleted() {
                dismissLoading();
            }

            @Override
            public void onSuccess(NewMontiorBean bean) {

                monitorList.addAll(bean.getData().getList());
                landList.addAll(bean.getData().getLandList());

                // With no devices the empty layout is shown and the right search icon is hidden,
                // so onRightIconClicked is only reachable when devices exist.
                if (monitorList.size() == 0) {
                    contentLayout.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                    hideRightIcon();
                    refreshLayout.finishRefresh();
                } else {
                    contentLayout.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                    setRightIcon(R.mipmap.search_icon_edit);
                    monitorAdapter = new DeviceAdapter(NewMonitorActivity.this, monitorList, R.layout.item_newmonitor);
                    recyclerView.setAdapter(monitorAdapter);
                    refreshLayout.finishRefresh();
                    // The count comes from the devices in this response.
                    totalView.setText("共计：" + monitorList.size() + "台设备");

                    // The map is redrawn only when there is at least one device.
                    redrawMap();
                }


            }

            @Override
            public void onError(String error) {
                ToastUtil.showToast(NewMonitorActivity.this, error);
                refreshLayout.finishRefresh();
            }
        }).loadNewMonitor(pageIndex, keyword);
    }

    private void bindListeners() {

        refreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                // Pull-to-refresh always reloads from page 0 with no keyword.
                pageIndex = 0;
                keyword = "";
                loadMonitors();
            }
        });

        // All five views share this activity's onClick, which switches on the view id.
        addDeviceView.setOnClickListener(this);
        listTab.setOnClickListener(this);
        mapTab.setOnClickListener(this);
        switchButton.setOnClickListener(this);
        addMonitorButton.setOnClickListener(this);

        // map must already exist here, which is why onCreate calls initMap before bindListeners.
        map.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {

            @Override
            public boolean onMarkerClick(Marker marker) {
                // addMarker stores period as index + 1, so subtracting 1 gives the device's index
                // in monitorList; for example period 3 means monitorList.get(2).
                int currentDeviceIndex = marker.getPeriod() - 1;
                // Markers whose period does not map to a current device are ignored.
                if (currentDeviceIndex < 0 || currentDeviceIndex >= monitorList.size()) {
                    return false;
                }
                ListBean mListBean = monitorList.get(currentDeviceIndex);
                int type = monitorList.get(currentDeviceIndex).getMachType();
                Intent intent = new Intent(NewMonitorActivity.this, MonitorDetailActivity.class);
                // Type 5 swaps in the file real-time screen and then falls through to share the
                // extras of types 1 to 4; any other type opens nothing.
                switch (type) {
                    case 5:
                        intent = new Intent(NewMonitorActivity.this, FileRealTImeMonitorActivity.class);
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                        intent.putExtra("machCode", mListBean.getMachCode());
                        intent.putExtra("machType", type);
                        intent.putExtra("id", mListBean.getId());
                        startActivity(intent);
                        break;
                }
                // Returning false leaves the map's default marker-click handling in place.
                return false;
            }
        });

    }

    private void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.rv_content);
        mapView = (MapView) findViewById(R.id.gdmapView);
        refreshLayout = (com.scwang.smartrefresh.layout.api.RefreshLayout) findViewById(R.id.rf_sign_record);
        addDeviceView = (TextView) findViewById(R.id.tv_adddevice);
        totalView = (TextView) findViewById(R.id.tv_total);
        // Load-more is disabled, so the refresh layout only ever calls loadMonitors through
        // pull-to-refresh.
        refreshLayout.setEnableLoadMore(false);
        RecyclerViewHelper.createGridLayoutManager(this, recyclerView, 1);


        listCheckBox = (CheckBox) findViewById(R.id.cb_list);
        mapCheckBox = (CheckBox) findViewById(R.id.cb_map);
        listTab = (LinearLayout) findViewById(R.id.ll_list);
        mapTab = (LinearLayout) findViewById(R.id.ll_map);
        listContainer = (RelativeLayout) findViewById(R.id.rl_content_list);
        mapContainer = (RelativeLayout) findViewById(R.id.rl_content_map);
        switchButton = (ImageView) findViewById(R.id.iv_switch);
        contentLayout = (RelativeLayout) findViewById(R.id.rl_content);
        emptyLayout = (RelativeLayout) findViewById(R.id.rl_empty);
        addMonitorButton = (ImageView) findViewById(R.id.iv_add_monitor);
    }

    ///-----------------------地图相关------------------------

    private AMap map;
    private MapView mapView;
    private TileOverlayOptions tileOverlayOptions;
    private PolygonOptions polygonOptions;
    /**
     * markers only gets entries for device types 1 to 5, while markerPositions gets one position
     * per device in monitorList order, so the two lists can differ in size.
     */
    private List<Marker> markers = new ArrayList<>();//地图标点集合
    private List<LatLng> markerPositions = new ArrayList<>();
    /**
     * Indexes markerPositions and therefore monitorList; the switch button, EventBus messages and
     * redrawMap all move or clamp it.
     */
    private int currentMarkerIndex = 0;//当前点下标

    /**
     * Ten half-transparent fill colours (alpha 127) for plot polygons, picked by plot index modulo
     * 10; for example plot 12 gets the third colour.
     */
    private Integer[] fillColors = {
            Color.argb(127, 241, 145, 8),
            Color.argb(127, 59, 102, 233),
            Color.argb(127, 19, 184, 199),
            Color.argb(127, 30, 232, 149),
            Color.argb(127, 226, 37, 18),
            Color.argb(127, 112, 20, 216),
            Color.argb(127, 214, 203, 26),
            Color.argb(127, 5, 71, 36),
            Color.argb(127, 94, 57, 5),
            Color.argb(127, 4, 35, 87),
    };

    /**
     * Overlays from the last redraw, kept so the next redraw can remove them from the map.
     */
    private List<Polygon> polygons = new ArrayList<>();
    private List<Text> labels = new ArrayList<>();

    private LinearLayout listTab;
    private LinearLayout mapTab;
    private CheckBox listCheckBox;
    private CheckBox mapCheckBox;
    private RelativeLayout listContainer;
    private RelativeLayout mapContainer;
    private ImageView switchButton;
    private ImageView addMonitorButton;

    //页面状态  1：正常，2：恢复时需定位到指定设备
    private int resumeState = 1;

    //地图重绘
    final void redrawMap() {

        // With no plots this returns before anything is cleared or added, so the device markers
        // are not redrawn either.
        if (landList.size() == 0) {
            ToastUtil.showToast(NewMonitorActivity.this, getString(R.string.dqjdxwdkxx));
            return;
        }

        // Each overlay is removed from the map first, and the tracking lists are emptied
        // afterwards.
        if (polygons.size() != 0) {
            for (int i = 0; i < polygons.size(); i++) {
                polygons.get(i).remove();
            }
        }

        if (labels.size() != 0) {
            for (int i = 0; i < labels.size(); i++) {
                labels.get(i).remove();
            }
        }

        if (markers.size() != 0) {
            for (int i = 0; i < markers.size(); i++) {
                markers.get(i).remove();
            }
        }
        polygons.clear();
        labels.clear();
        markers.clear();
        markerPositions.clear();

        //添加标记点

        for (int j = 0; j < monitorList.size(); j++) {
            double latitude = monitorList.get(j).getLatitude();
            double longitude = monitorList.get(j).getLongitude();
            int type = monitorList.get(j).getMachType();
            // j + 1 becomes the marker's period, which the marker click handler turns back into
            // index j.
            addMarker(latitude, longitude, type, j + 1);
        }

        if (markerPositions.size() != 0) {
            // Clamps an index left over from a larger earlier list, for example index 5 after a
            // reload that returned three devices becomes 0.
            if (currentMarkerIndex >= markerPositions.size()) {
                currentMarkerIndex = 0;
            }
            moveCamera(markerPositions.get(currentMarkerIndex));
        }


        //绘制土地面块区域
        for (int k = 0; k < landList.size(); k++) {
            List<LandListBean.LandCoordinatesBean> landCoordinatesBeanList = landList.get(k).getLandCoordinates();
            // A polygon needs at least three corners, so plots with two or fewer coordinates get
            // neither a polygon nor a label.
            if (landCoordinatesBeanList.size() <= 2) {
                continue;
            }
            polygonOptions = new PolygonOptions();
            // The polygon has no outline, and its high z-index keeps the fill above the tile
            // overlay.
            polygonOptions.strokeWidth(0)
                    .zIndex(999)
                    .fillColor(fillColors[k % (fillColors.length)]);
            List<LatLng> boundsContainer = new ArrayList<>();
            for (int j = 0; j < landCoordinatesBeanList.size(); j++) {
                // Plot corners are converted with the same transform as the device markers, so
                // both line up on the map.
                double[] gcj02 = CoordinateTransform.transformToGcj02(landCoordinatesBeanList.get(j).getLatitude(), landCoordinatesBeanList.get(j).getLongitude());
                LatLng temp = new LatLng(gcj02[0], gcj02[1]);
                polygonOptions.add(temp);
                boundsContainer.add(temp);
            }
            polygons.add(map.addPolygon(polygonOptions));

            //添加土地名Label
            LatLng center = computeCenter(boundsContainer);
            TextOptions options = new TextOptions();
            // 标签字体颜色
            options.fontColor(this.getResources().getColor(R.color.text_sign_land));
            // 标签字体大小
            options.fontSize(30);
            // 标签内容
            options.text(landList.get(k).getName());
            // 标签在地图中位置
            options.position(center);
            // 标签背景颜色
            options.backgroundColor(this.getResources().getColor(R.color.nocolor));

            // Labels are tracked like the polygons so the next redraw removes them.
            labels.add(map.addText(options));
        }


    }

    /**
     * 地图绘制中心点
     */
    private LatLng computeCenter(List<LatLng> points) {
        // Averages the points as 3D unit vectors on a sphere and converts the mean back to
        // latitude and longitude, which also handles longitudes on both sides of ±180.
        double x = 0;
        double y = 0;
        double z = 0;
        for (int i = 0; i < points.size(); i++) {
            double lon = points.get(i).longitude * Math.PI / 180;
            double lat = points.get(i).latitude * Math.PI / 180;
            x += Math.cos(lat) * Math.cos(lon);
            y += Math.cos(lat) * Math.sin(lon);
            z += Math.sin(lat);
        }
        // redrawMap only calls this with at least three points, so the divisor is never zero.
        x /= (double) points.size();
        y /= (double) points.size();
        z /= (double) points.size();

        // Example: (lat 0, lon 0) and (lat 0, lon 90) give vectors (1,0,0) and (0,1,0), whose mean
        // is (0.5,0.5,0), so lon = atan2(0.5, 0.5) = 45° and lat = atan2(0, 0.707) = 0°.
        double resultLon = Math.atan2(y, x);
        double resultHyp = Math.sqrt(x * x + y * y);
        double resultLat = Math.atan2(z, resultHyp);

        // Converts the radians back to degrees in LatLng's (latitude, longitude) order.
        return new LatLng(resultLat * 180 / Math.PI, resultLon * 180 / Math.PI);
    }

    /**
     * 地图标点
     *
     * @param latitude  纬度
     * @param longitude 经度
     * @param type      设备类型
     * @param period    标点序号（用来让每一个点都和数据中的序列一致）
     */
    private void addMarker(double latitude, double longitude, int type, int period) {
        //设备点高德地图坐标系统必须和绘制土地Polygon的坐标系统保持一致

        //点标点坐标（高德地图坐标系统）
        double[] gcj02 = CoordinateTransform.transformToGcj02(latitude, longitude);
        LatLng center = new LatLng(gcj02[0], gcj02[1]);

        // Types 1 and 4 share an icon, and 2, 3 and 5 each have their own; any other type adds no
        // marker, but its position is still appended to markerPositions below so indexes stay
        // aligned with monitorList.
        switch (type) {
            case 1:
            case 4:
                // An anchor of 0.5, 0.5 centres the icon view on the device's position.
                markers.add(this.map.addMarker(new MarkerOptions()
                        .period(period)
                        .position(center)
                        .anchor(0.5f, 0.5f)
                        .icon(BitmapDescriptorFactory.fromView(getLayoutInflater().inflate(R.layout.map_mark_new_one, null)))));

                break;
            case 2:
                markers.add(this.map.addMarker(new MarkerOptions()
                        .period(period)
                        .position(center)
                        .anchor(0.5f, 0.5f)
                        .icon(BitmapDescriptorFactory.fromView(getLayoutInflater().inflate(R.layout.map_mark_new_two, null)))));
                break;
            case 3:
                markers.add(this.map.addMarker(new MarkerOptions()
                        .period(period)
                        .position(center)
                        .anchor(0.5f, 0.5f)
                        .icon(BitmapDescriptorFactory.fromView(getLayoutInflater().inflate(R.layout.map_mark_new_three, null)))));
                break;
            case 5:
                markers.add(this.map.addMarker(new MarkerOptions()
                        .period(period)
                        .position(center)
                        .anchor(0.5f, 0.5f)
                        .icon(BitmapDescriptorFactory.fromView(getLayoutInflater().inflate(R.layout.map_mark_new_five, null)))));
                break;
        }

        //进行转换之后的坐标放置到点坐标系列
        markerPositions.add(center);
    }

    private void moveCamera(LatLng latLng) {
        // Targets the position at zoom 17 with no tilt and no bearing.
        CameraPosition position = new CameraPosition(latLng, 17, 0, 0);
        // Animates over 1000 ms; the finish and cancel callbacks do nothing.
        this.map.animateCamera(CameraUpdateFactory.newCameraPosition(position), 1000, new AMap.CancelableCallback() {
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
        super.onBackClicked();
        finish();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_adddevice:
            case R.id.iv_add_monitor:
                // Both add buttons need the camera and storage-read permissions before the QR code
                // screen opens.
                boolean hasCamera = PermissionUtils.hasPermission(this, Manifest.permission.CAMERA);
                boolean hasRead = PermissionUtils.hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
                if (!hasCamera || !hasRead) {
                    // Request code 51 is the one onRequestPermissionsResult checks before opening
                    // the scanner.
                    PermissionUtils.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 51);
                } else {
                    startActivityForResult(new Intent(this, QRCodeActivity.class), 1001);
                }
                break;
            case R.id.ll_list:
                // Tapping the tab that is already selected does nothing; otherwise the two check
                // boxes and containers are swapped.
                if (listCheckBox.isChecked()) {
                    return;
                }
                listCheckBox.setChecked(true);
                mapCheckBox.setChecked(false);
                listContainer.setVisibility(View.VISIBLE);
                mapContainer.setVisibility(View.GONE);
                break;
            case R.id.ll_map:
                if (mapCheckBox.isChecked()) {
                    return;
                }
                listCheckBox.setChecked(false);
                mapCheckBox.setChecked(true);
                listContainer.setVisibility(View.GONE);
                mapContainer.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_switch:
                // Cycles through device positions and wraps to 0 after the last; with three
                // positions the index goes 0, 1, 2, 0.
                if (markerPositions.size() < 1) {
                    return;
                }
                if (currentMarkerIndex < markerPositions.size() - 1) {
                    currentMarkerIndex++;
                } else {
                    currentMarkerIndex = 0;
                }
                moveCamera(markerPositions.get(currentMarkerIndex));
                break;
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_new_monitor);
        showTitle("环境监测站");

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        initViews();

        // The MapView must receive onCreate before getMap is called in initMap.
        // bindListeners comes after both because it sets a listener on map.
        mapView.onCreate(savedInstanceState);
        initMap();

        loadMonitors();

        bindListeners();


    }


    @Override
    protected void onDestroy() {
        // The MapView is destroyed before super.onDestroy, and the EventBus registration from
        // onCreate is released here.
        mapView.onDestroy();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The MapView has to be given the activity's pause and resume calls to manage its own
        // rendering.
        mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //地图相关
        mapView.onResume();

        // State 2 is set by a device-code event, so returning here pans to that device once and
        // then goes back to normal.
        if (resumeState == 2 && currentMarkerIndex < markerPositions.size()) {
            moveCamera(markerPositions.get(currentMarkerIndex));
        }
        resumeState = 1;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String message) {
        // Any message other than "refresh" is treated as a device's machCode.
        if (message.equals("refresh")) {
            loadMonitors();
        } else {
            resumeState = 2;
            //message相当于machCode
            for (int i = 0; i < monitorList.size(); i++) {
                // The loop does not stop at a match, so with duplicate codes the last match wins;
                // if nothing matches, the index stays the same while resumeState still becomes 2.
                if (monitorList.get(i).getMachCode().equals(message)) {
                    currentMarkerIndex = i;
                }
            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Both permissions are checked again rather than read from grantResults.
        boolean hasCamera = PermissionUtils.hasPermission(this, Manifest.permission.CAMERA);
        boolean hasRead = PermissionUtils.hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);

        if (requestCode == 51) {
            if (!hasCamera || !hasRead) {
                ToastUtil.showToast(this, getString(R.string.yymypzhdx));
            } else {
                startActivityForResult(new Intent(this, QRCodeActivity.class), 1001);
            }
        }
    }

    @Override
    public void onRightIconClicked() {
        super.onRightIconClicked();
        // Only reachable after a non-empty load, since that is the only path that shows the right
        // icon; the popup drops down below the title bar.
        MonitorPopupWindow qp = new MonitorPopupWindow(this);
        qp.showAsDropDown(getTitleLayout());
    }
}
