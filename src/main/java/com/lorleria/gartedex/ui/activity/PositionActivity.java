/*
 * Shows where samples were collected on a satellite map of one farm. onCreate binds the map,
 * forwards the saved state to MapView, reads farmId and the label list from the intent, configures
 * the map and requests every land of the farm. On success, each land is drawn as a translucent
 * polygon with its name at the centre, and each label as a numbered marker. Message 112 then
 * clicks the location button, which moves the camera to the first label. The activity lifecycle
 * calls are forwarded to MapView.
 */
package com.lorleria.gartedex.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.TextOptions;
import com.amap.api.maps.model.TileOverlayOptions;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.base.BaseActivity;
import com.lorleria.gartedex.mvp.callback.FarmAllLandView;
import com.lorleria.gartedex.mvp.model.DataCollectionBeanBackBean;
import com.lorleria.gartedex.mvp.model.FarmAllLandBean;
import com.lorleria.gartedex.mvp.presenter.FarmAllLandPresenter;
import com.gartedex.utils.CoordinateTransform;
import com.gartedex.utils.MapTileUtils;
import com.gartedex.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

//样本采集位置
public class PositionActivity extends BaseActivity {
    List<FarmAllLandBean.DataBean> landList;
    /**
     * Read as an int with default 0, then sent to the presenter as its decimal string, so a
     * missing extra requests "0".
     */
    private int farmId;
    /**
     * The sample points come from the intent extra "lablelist". Their list order decides the
     * marker numbers and which point the camera centres on.
     */
    private List<DataCollectionBeanBackBean.DataBean.LabelListBean> labelList;
    LinearLayout locationButton;
    private MapView mapView;
    private AMap aMap;
    private TileOverlayOptions tileOverlayOptions;
    private PolygonOptions polygonOptions;
    /**
     * Stays null until drawLabelMarkers stores the first label's converted position.
     */
    private LatLng firstLabelLatLng;

    /**
     * Created on the main thread without an explicit Looper, so message 112 is handled there after
     * the current callback returns.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 112) {
                locationButton.performClick();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_position);
        showTitle("样本采集位置");
        showLoadingDialog("查询中");
        showLoading();
        initViews();
        // MapView needs its onCreate forwarded before initMap calls getMap and configures the map.
        mapView.onCreate(savedInstanceState);
        readIntent();
        initMap();
        loadFarmLands();
        bindListeners();
    }

    private void readIntent() {
        farmId = getIntent().getIntExtra("farmId",0);
        labelList = (List<DataCollectionBeanBackBean.DataBean.LabelListBean>) getIntent().getSerializableExtra("lablelist");
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void onBackClicked() {
        super.onBackClicked();
        finish();
    }

    private void loadFarmLands() {
        landList = new ArrayList<>();
        FarmAllLandView farmAllLandView = new FarmAllLandView() {
            @Override
            public void onCompleted() {
                dismissLoading();
            }

            @Override
            public void onSuccess(FarmAllLandBean bean) {
                // Order matters here: markers set firstLabelLatLng before message 112 triggers the click
                // that reads it.
                landList.addAll(bean.getData());
                drawLandPolygons();
                drawLabelMarkers();//绘制所有采集样本位置
                Message msg = new Message();
                msg.what = 112;
                handler.sendMessage(msg);
            }

            @Override
            public void onError(String msg) {
                ToastUtil.showToast(PositionActivity.this, msg);
                dismissLoading();
            }
        };
        // The callbacks above run when the presenter answers. onCompleted and onError both close
        // the loading dialog.
        new FarmAllLandPresenter(farmAllLandView).load(farmId+"");
    }

    private void bindListeners() {
        locationButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.ll_loction) {
            // Nothing happens until a label has set firstLabelLatLng, so with no labels the camera never
            // moves.
            if (firstLabelLatLng == null) {
                return;
            }
            moveCameraTo(firstLabelLatLng);
        }
    }

    private void moveCameraTo(LatLng position) {
        // Zoom 18 is a close-up street level, centred exactly on the given point.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 18f));
    }

    private void initViews() {
        mapView = (MapView) findViewById(R.id.gdmapView);
        locationButton = (LinearLayout) findViewById(R.id.ll_loction);

    }

    private void initMap() {
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        aMap.getUiSettings().setLogoPosition(AMapOptions.LOGO_POSITION_BOTTOM_RIGHT);
        // The negative bottom margin pushes the map logo partly out of view.
        aMap.getUiSettings().setLogoBottomMargin(-50);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.getUiSettings().setRotateGesturesEnabled(false);
        aMap.getUiSettings().setTiltGesturesEnabled(false);
        aMap.setMapType(AMap.MAP_TYPE_SATELLITE);//设置卫星图
        tileOverlayOptions = MapTileUtils.createTileOverlayOptions();
        // The tile overlay is added on top of the satellite base layer.
        aMap.addTileOverlay(tileOverlayOptions);


    }
    /**
     * Ten colours at alpha 127 (about half opaque), so the imagery stays visible under the land
     * fills.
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
            Color.argb(127, 4, 35, 87)};

    final void drawLandPolygons() {
        // This return only skips the polygons. onSuccess still calls drawLabelMarkers, so the
        // sample markers appear even with no lands.
        if (landList.size() == 0) {
            ToastUtil.showToast(this, "当前基地下无地块信息");
            return;
        }
        for (int i = 0; i < landList.size(); i++) {
            List<FarmAllLandBean.DataBean.LandCoordinatesBean> polygonPosition = landList.get(i).getLandCoordinates();
            if (polygonPosition.size() <= 2) {//不足三个点的多边形不绘制
                continue;
            }
            polygonOptions = new PolygonOptions();
            // The colour follows the land index, not a count of drawn polygons, so skipped lands
            // still use up a slot. Land 12 gets fillColors[2].
            polygonOptions.strokeWidth(0).zIndex(999).fillColor(fillColors[i % 10]);
            List<LatLng> gcj02 = new ArrayList<>();
            for (int j = 0; j < polygonPosition.size(); j++) {
                // Each point is converted before display. Index 0 of the result is the latitude
                // and index 1 the longitude.
                double[] tmpLatlng = CoordinateTransform.transformToGcj02(polygonPosition.get(j).getLatitude(), polygonPosition.get(j).getLongitude());
                LatLng latLng = new LatLng(tmpLatlng[0], tmpLatlng[1]);
                polygonOptions.add(latLng);
                gcj02.add(latLng);
            }
            aMap.addPolygon(polygonOptions);
            // The label position is computed from the converted points, so the name sits over the
            // polygon as drawn.
            LatLng center = calculateCenter(gcj02);
            TextOptions option = new TextOptions();
            option.fontColor(getResources().getColor(R.color.text_sign_land));
            option.fontSize(60);
            option.text(landList.get(i).getName());
            option.position(center);
            option.backgroundColor(getResources().getColor(R.color.nocolor));
            aMap.addText(option);
        }
    }

    final void drawLabelMarkers() {
        for (int i = 0; i < labelList.size(); i++) {
            double[] tmpLatlg = CoordinateTransform.transformToGcj02(labelList.get(i).getLatitude(), labelList.get(i).getLongitude());
            LatLng latLng = new LatLng(tmpLatlg[0], tmpLatlg[1]);
            MarkerOptions options = new MarkerOptions().position(latLng).anchor(0.5f, 0.5f).icon(
                    BitmapDescriptorFactory.fromView(getLayoutInflater().inflate(R.layout.map_draw_marker_position, null)));
            aMap.addMarker(options);
            //给采集标注添加编号  采样位置区分
            TextOptions options1 = new TextOptions();
            options1.fontColor(getResources().getColor(R.color.pure_white));
            options1.fontSize(30);
            // Numbering starts at 1 and follows the intent list order, so marker 1 is the point
            // the camera centres on.
            options1.text((i + 1) + "");
            options1.position(latLng);
            options1.backgroundColor(getResources().getColor(R.color.nocolor));
            aMap.addText(options1);
            if (i == 0) {
                firstLabelLatLng = latLng;
            }
        }
    }

    /**
     * Averages the points as unit vectors on a sphere and converts the mean back to degrees. For
     * example, (0°,0°) and (0°,90°) give x = 0.5, y = 0.5, z = 0, which is latitude 0° and
     * longitude 45°. Callers pass only polygons with at least three points, so the division by
     * size never sees zero.
     */
    private LatLng calculateCenter(List<LatLng> polygonPosition) {
        double x = 0;
        double y = 0;
        double z = 0;
        for (int j = 0; j < polygonPosition.size(); j++) {
            double lon = polygonPosition.get(j).longitude * Math.PI / 180;
            double lat = polygonPosition.get(j).latitude * Math.PI / 180;
            x = x + Math.cos(lat) * Math.cos(lon);
            y = y + Math.cos(lat) * Math.sin(lon);
            z = z + Math.sin(lat);
        }
        x = x / polygonPosition.size();
        y = y / polygonPosition.size();
        z = z / polygonPosition.size();
        double centerLon = Math.atan2(y, x);
        double centerLat = Math.atan2(z, Math.sqrt(x * x + y * y));
        return new LatLng(centerLat * 180 / Math.PI, centerLon * 180 / Math.PI);
    }
}
