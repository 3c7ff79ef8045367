/*
 * Shows a recorded track for one date on a satellite map, together with flag markers and coloured,
 * named farm land areas; the title uses the "name" extra. onCreate reads the track id, farm id and
 * date from the intent and sets up aMap. It then starts three presenter requests whose callbacks
 * all draw into that shared map. Track groups become polylines with sign-in, sign-out and mid
 * start/end markers; flags become markers kept index-aligned with redFlags, so a tap opens a
 * TrackTaskPop; lands become filled polygons labelled at their centroid. Every coordinate goes
 * through CoordinateTransform.transformToGcj02 before it reaches the map, and onDestroy reports
 * the seconds spent on this screen.
 */
package com.lorleria.gartedex.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.model.TextOptions;
import com.amap.api.maps.model.TileOverlayOptions;
import com.lorleria.gartedex.MyApplation;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.base.BaseActivity;
import com.lorleria.gartedex.mvp.callback.FarmAllLandView;
import com.lorleria.gartedex.mvp.callback.RedFlagCallback;
import com.lorleria.gartedex.mvp.callback.TrackView;
import com.lorleria.gartedex.mvp.model.FarmAllLandBean;
import com.lorleria.gartedex.mvp.model.LocationBean;
import com.lorleria.gartedex.mvp.model.RedFlagBean;
import com.lorleria.gartedex.mvp.model.TrackBean;
import com.lorleria.gartedex.mvp.presenter.FarmAllLandPresenter;
import com.lorleria.gartedex.mvp.presenter.RedFlagPresenter;
import com.lorleria.gartedex.mvp.presenter.TrackPresenter;
import com.lorleria.gartedex.ui.pop.TrackTaskPop;
import com.gartedex.utils.CoordinateTransform;
import com.gartedex.utils.DateUtil;
import com.gartedex.utils.MapTileUtils;
import com.gartedex.utils.ResourceReleaser;
import com.gartedex.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图跟踪界面
 */

public class TrackActivity extends BaseActivity {
    /**
     * Found in bindViews. Besides hosting the map, it is the view that TrackTaskPop is shown over
     * when a flag marker is tapped.
     */
    MapView mapView;
    /**
     * Obtained once in initMap and shared by every drawing method and presenter callback, so
     * nothing may draw before initMap has run.
     */
    private AMap aMap;
    /**
     * Built by MapTileUtils and added once in initMap as an extra tile layer over the satellite
     * base map.
     */
    private TileOverlayOptions tileOverlayOptions;
    /**
     * Reassigned for each land drawn by drawFarmLands, so after drawing it holds only the options
     * of the last polygon added.
     */
    private PolygonOptions polygonOptions;
    /**
     * Filled from the intent extras "id", "farmId" and "date" and passed to all three presenters.
     * loadTrack takes them as trackId, date, farmId, while queryRedFlag takes trackId, farmId,
     * date.
     */
    private String trackId,farmId,date;
    /**
     * GCJ-02 position of the sign-in marker added last. It stays null until drawTrack adds one,
     * and the work button does nothing until then.
     */
    private LatLng signInLatLng;
    private ImageView workButton,positionButton;
    /**
     * Milliseconds from DateUtil, taken at the start of onCreate and again in onDestroy to measure
     * the time spent on this screen.
     */
    private long startTime,endTime;
    //基地内所有地块
    List<FarmAllLandBean.DataBean> farmLands;
    /**
     * Track groups from TrackPresenter. Each group's getPoints() is a list of segments and each
     * segment is a list of points, which drawTrack walks by index.
     */
    List<TrackBean.DataBean> tracks;
    /**
     * Kept parallel to redFlagMarkers: the flag at index i belongs to the marker at index i, which
     * is how a marker tap finds its data.
     */
    List<RedFlagBean.DataBean> redFlags;
    /**
     * Markers appended by addRedFlagMarker in drawing order. Other marker kinds are never stored
     * here, so taps on them fall through the click lookup.
     */
    List<Marker> redFlagMarkers = new ArrayList<>();

    //地块填充颜色
    private Integer[] markerColors = new Integer[]{Color.argb(127, 241, 145, 8),
            Color.argb(127, 59, 102, 233),
            Color.argb(127, 19, 184, 199),
            Color.argb(127, 30, 232, 149),
            Color.argb(127, 226, 37, 18),
            Color.argb(127, 112, 20, 216),
            Color.argb(127, 214, 203, 26),
            Color.argb(127, 5, 71, 36),
            Color.argb(127, 94, 57, 5),
            Color.argb(127, 4, 35, 87)};
    /**
     * Order matters here: bindViews must find mapView before mapView.onCreate, and initMap needs
     * that call before getMap. loadTracks, loadRedFlags and loadFarmLands draw through aMap from
     * their callbacks, so they come after initMap. bindListeners also needs aMap.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_track);
        // Taken before any loading starts, so the reported duration covers the whole time the
        // screen exists.
        startTime = DateUtil.currentTimeMillis();
        requestInfo("YGGJ-CKGJ");
        // The loading indicator stays up until the track request reports completion or an error;
        // the land and flag loads never dismiss it.
        showLoadingDialog("加载中...");
        showLoading();
        // Must run before the loads, because the presenters are given trackId, farmId and date.
        readIntentExtras();
        bindViews();
        // MapView needs the activity lifecycle forwarded to it; onResume, onPause and onDestroy
        // do the same below.
        mapView.onCreate(savedInstanceState);
        initMap();
        loadTracks();
        loadRedFlags();
        bindListeners();
        loadFarmLands();
    }

    @Override
    protected void onResume(){
        super.onResume();
        mapView.onResume();
    }
    @Override
    protected void onPause(){
        super.onPause();
        mapView.onPause();
    }
    @Override
    protected void onDestroy(){
        // Releases whatever ResourceReleaser holds for this activity before the time report and
        // before the map view is torn down.
        ResourceReleaser.get(this).release();
        endTime = DateUtil.currentTimeMillis();
        // Duration in whole seconds under the same key passed to requestInfo in onCreate.
        // Integer division truncates, so 95800 ms becomes 95.
        submitTime("YGGJ-CKGJ",(endTime-startTime)/1000);
        mapView.onDestroy();
        super.onDestroy();
    }
    @Override
    public void onBackClicked(){
        super.onBackClicked();
        // finish is called after the base handler, so the screen closes whatever that handler
        // does.
        finish();
    }
    @Override
    public void onClick(View v){
        super.onClick(v);
        // Both buttons get this activity as their listener in bindListeners; any other id reaches
        // only the base handler.
        switch (v.getId()){
            case R.id.iv_btm_work:
                // Jumps back to the sign-in point at zoom 18, and does nothing until drawTrack has
                // placed a sign-in marker.
                if(signInLatLng!=null)
                    moveCameraTo(signInLatLng);
                break;
            case R.id.iv_btm_position:
                // Unlike the work button, this keeps the current zoom level.
                moveToCurrentLocation();
                break;
        }
    }

    /**
     * 接收路由传值
     */
    private void readIntentExtras(){
        trackId = getIntent().getStringExtra("id");
        farmId = getIntent().getStringExtra("farmId");
        date = getIntent().getStringExtra("date");
        // The title is the "name" extra followed by a fixed suffix.
        showTitle(getIntent().getStringExtra("name")+"的轨迹");
    }

    /**
     * 绘制所有地块，并标注
     */
    final void drawFarmLands(){
        // Called only from the land presenter's onCompleted. An empty result shows a toast and
        // draws nothing.
        if(farmLands.size()==0){
            ToastUtil.showToast(TrackActivity.this,"当前基地下无地块信息");
            return;
        }
        List<FarmAllLandBean.DataBean.LandCoordinatesBean> points;
        // Colours cycle by list position: with ten colours, land 12 gets colour index 2, and a
        // skipped land still uses up its index.
        for(int i=0;i<farmLands.size();i++){
            points = farmLands.get(i).getLandCoordinates();
            // Fewer than three points cannot enclose an area, so such a land is skipped with
            // neither a polygon nor a label.
            if(points.size()>2){
                polygonOptions = new PolygonOptions();
                // No outline, only the half-transparent fill. zIndex 999 is the same level used
                // for the track lines and connectors.
                polygonOptions.strokeWidth(0).
                        zIndex(999).
                        fillColor(markerColors[i%markerColors.length]);
                // The same converted points are kept aside so the label can be placed at their
                // centroid.
                List<LatLng> latLngs = new ArrayList<>();
                for(int j=0;j<points.size();j++){
                    //添加坐标点,gcj02坐标
                    double[] gcj = CoordinateTransform.transformToGcj02(points.get(j).getLatitude(),points.get(j).getLongitude());
                    // Index 0 is used as latitude and index 1 as longitude, the same order as the
                    // arguments passed in.
                    LatLng latLng = new LatLng(gcj[0],gcj[1]);
                    polygonOptions.add(latLng);
                    latLngs.add(latLng);
                }
                //添加一个多边形，传入的是PolygonOption对象
                aMap.addPolygon(polygonOptions);
                //标记地块名字
                LatLng center = computeCentroid(latLngs);
                TextOptions textOptions = new TextOptions();
                // Text is size 50 in the land-label colour, with its background taken from the
                // nocolor resource.
                textOptions.fontColor(getResources().getColor(R.color.text_sign_land));
                textOptions.fontSize(50);
                textOptions.text(farmLands.get(i).getName());
                textOptions.position(center);
                textOptions.backgroundColor(getResources().getColor(R.color.nocolor));
                aMap.addText(textOptions);
            }

        }
    }

    private void loadRedFlags(){
        // A fresh list for each load, filled by the callback below.
        redFlags = new ArrayList<>();
        new RedFlagPresenter(new RedFlagCallback() {
            @Override
            public void onLoaded(RedFlagBean bean) {
                // All entries are added before drawing and entries lacking a coordinate are
                // removed, so indexes in redFlags match the marker order produced by the loop below.
                redFlags.addAll(bean.getData());
                // Entries whose longitude or latitude is an empty or null string are dropped
                // before Double.parseDouble could see them. The others are parsed from their
                // strings and drawn.
                for(int i=0;i<bean.getData().size();i++){
                    if(TextUtils.isEmpty(bean.getData().get(i).getLongitude())
                            ||TextUtils.isEmpty(bean.getData().get(i).getLatitude())){
                        // List.remove(Object) removes the first element equal to this entry, so
                        // redFlags loses exactly the entries that get no marker.
                        redFlags.remove(bean.getData().get(i));
                        continue;
                    }
                    addRedFlagMarker(
                            Double.parseDouble(bean.getData().get(i).getLatitude())
                            ,Double.parseDouble(bean.getData().get(i).getLongitude()));
                }
            }

            @Override
            public void onFailure(String msg) {
                // Only a toast is shown; markers already on the map stay.
                ToastUtil.showToast(TrackActivity.this,msg);
            }

            @Override
            public void onEmpty() {

            }
        }).queryRedFlag(trackId,farmId,date);
    }

    private void addRedFlagMarker(double lat,double lng){
        // Raw coordinates are converted to GCJ-02 first, the same as every other overlay on this
        // map.
        double[] gcj = CoordinateTransform.transformToGcj02(lat,lng);
        LatLng latLng = new LatLng(gcj[0],gcj[1]);
        // The icon is a view inflated from map_draw_marker_redflag, centred on the point by the
        // 0.5/0.5 anchor.
        Marker marker = aMap.addMarker(new MarkerOptions()
                .position(latLng)
                .anchor(0.5f,0.5f)
                .icon(BitmapDescriptorFactory.fromView(getLayoutInflater()
                        .inflate(R.layout.map_draw_marker_redflag,null))));
        // Appending here, in the same order as the surviving redFlags entries, is what keeps
        // marker index i aligned with flag index i.
        redFlagMarkers.add(marker);
    }
    private void loadFarmLands(){
        //加载基地内地块
        farmLands = new ArrayList<>();
        new FarmAllLandPresenter(new FarmAllLandView() {
            @Override
            public void onSuccess(FarmAllLandBean bean) {
                // Only collects the lands. Polygons are drawn once in onCompleted, so all lands
                // share one pass and one colour sequence.
                farmLands.addAll(bean.getData());
            }

            @Override
            public void onCompleted() {
                // If the list is still empty at this point, drawFarmLands shows the no-lands toast
                // instead of drawing.
                drawFarmLands();
            }

            @Override
            public void onError(String msg) {
                // Only a toast is shown and no land is drawn.
                ToastUtil.showToast(TrackActivity.this,msg);
            }
        }).load(farmId);
    }
    /**
     * 绑定监听器
     */
    private void bindListeners(){
        // Both clicks arrive in onClick, which switches on the view id.
        workButton.setOnClickListener(this);
        positionButton.setOnClickListener(this);
        // Registered for every marker on the map, including the sign-in, sign-out and mid markers,
        // not just flags.
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // The tapped marker is looked up in redFlagMarkers and opens a popup, using
                // the redFlags entry at the same index.
                for(int i=0;i<redFlagMarkers.size();i++){
                    // A linear scan over the flag markers: with n flags, a tap costs up to n
                    // comparisons.
                    if(redFlagMarkers.get(i).equals(marker)){
                        // Relies on loadRedFlags keeping redFlags and redFlagMarkers
                        // index-aligned.
                        RedFlagBean.DataBean data = redFlags.get(i);
                        TrackTaskPop pop = new TrackTaskPop(TrackActivity.this,data);
                        pop.showAtLocation(mapView, Gravity.CENTER,0,0);
                        // Returning true consumes the tap. A non-flag marker returns false below
                        // and is left to the map's own handling.
                        return true;
                    }
                }
                return false;
            }
        });
    }

    //根据点计算中心
    private LatLng computeCentroid(List<LatLng> mPts) {
        // Each vertex becomes a unit vector on the sphere, the vectors are averaged and the
        // average is turned back into latitude and longitude, which avoids the wrong result a
        // plain average of longitudes gives across the 180° meridian. Example: (0°,0°) and
        // (0°,90°) give (1,0,0) and (0,1,0), average (0.5,0.5,0), so Lon = atan2(0.5,0.5) = 45°
        // and Lat = 0°, result (0°,45°).
        double X = 0, Y = 0, Z = 0;
        for (int i = 0; i < mPts.size(); i++) {
            double lat, lon, x, y, z;
            lat = mPts.get(i).latitude * Math.PI / 180;
            lon = mPts.get(i).longitude * Math.PI / 180;
            x = Math.cos(lat) * Math.cos(lon);
            y = Math.cos(lat) * Math.sin(lon);
            z = Math.sin(lat);
            X += x;
            Y += y;
            Z += z;
        }
        // The list must not be empty, or these divisions give NaN; drawFarmLands only calls this
        // with three or more points.
        X = X / mPts.size();
        Y = Y / mPts.size();
        Z = Z / mPts.size();

        // atan2 depends only on the ratio of its arguments, so the averaged vector being shorter
        // than unit length does not change the angles.
        double Lon = Math.atan2(Y, X);
        double Lat = Math.atan2(Z, Math.sqrt(X * X + Y * Y));

        return new LatLng(Lat * 180 / Math.PI, Lon * 180 / Math.PI);
    }

    private void loadTracks(){
        // Reset for each load; the success callback appends to it.
        tracks = new ArrayList<>();
        TrackPresenter presenter = new TrackPresenter(new TrackView() {
            @Override
            public void onSuccess(TrackBean bean) {
                // drawTrack always reads the whole list, not just the groups from this response.
                tracks.addAll(bean.getData());
                drawTrack();
            }

            @Override
            public void onError(String msg) {
                ToastUtil.showToast(TrackActivity.this,msg);
                // An error also dismisses the loading indicator, since onCompleted may not follow.
                dismissLoading();
            }

            @Override
            public void onCompleted() {
                dismissLoading();
            }
        });
        // Argument order here is trackId, date, farmId.
        presenter.loadTrack(trackId,date,farmId);
    }

    /**
     * 根据tracks绘制轨迹
     */
    final void drawTrack(){
        // One group and several groups are drawn differently. An empty list falls into the
        // several-groups branch, whose loop runs zero times, so nothing is drawn.
        if(tracks.size()==1){
            // With stu 0, the single group gets both a sign-in and a sign-out marker; with any
            // other value, only the sign-in marker is added.
            if(tracks.get(0).getStu()==0){
                // A single segment: one polyline, with sign-in at its first point and sign-out at
                // its last.
                if(tracks.get(0).getPoints().size()==1){
                    List<LocationBean> locations = new ArrayList<>();
                    // Each point is copied into a LocationBean; drawPolyline does the GCJ-02
                    // conversion.
                    for(int i=0;i<tracks.get(0).getPoints().get(0).size();i++){
                        LocationBean location = new LocationBean();
                        location.setLatitude(tracks.get(0).getPoints().get(0).get(i).getLatitude());
                        location.setLongitude(tracks.get(0).getPoints().get(0).get(i).getLongitude());
                        locations.add(location);
                    }
                    //绘制轨迹
                    drawPolyline(locations);
                    //添加上班点
                    addSignInMarker(tracks.get(0).getPoints().get(0).get(0).getLatitude(),
                            tracks.get(0).getPoints().get(0).get(0).getLongitude());
                    //添加下班点
                    addSignOutMarker(tracks.get(0).getPoints().get(0).get(tracks.get(0).getPoints().get(0).size()-1).getLatitude(),
                            tracks.get(0).getPoints().get(0).get(tracks.get(0).getPoints().get(0).size()-1).getLongitude());
                }
                else {
                    // Several segments: each becomes its own polyline. Sign-in goes at the first
                    // point of segment 0 and sign-out at the last point of the final segment.
                    for(int i=0;i<tracks.get(0).getPoints().size();i++){
                        List<LocationBean> locations = new ArrayList<>();
                        for(int j=0;j<tracks.get(0).getPoints().get(i).size();j++){
                            LocationBean location = new LocationBean();
                            location.setLatitude(tracks.get(0).getPoints().get(i).get(j).getLatitude());
                            location.setLongitude(tracks.get(0).getPoints().get(i).get(j).getLongitude());
                            locations.add(location);
                        }
                        //绘制轨迹
                        drawPolyline(locations);
                        //添加上班点
                        if(i==0){
                            /*
                            在一轨迹组中，第一个点时，上班点。
                             */
                            addSignInMarker(tracks.get(0).getPoints().get(0).get(0).getLatitude(),
                                    tracks.get(0).getPoints().get(0).get(0).getLongitude());
                        }
                        //添加下班点
                        if(i==tracks.get(0).getPoints().size()-1){
                            /*
                            在一轨迹组中，最后一个点时，下班点
                             */
                            addSignOutMarker(tracks.get(0).getPoints().get(i).get(tracks.get(0).getPoints().get(i).size()-1).getLatitude(),
                                    tracks.get(0).getPoints().get(i).get(tracks.get(0).getPoints().get(i).size()-1).getLongitude());
                        }

                    }
                    // Gaps between segments are bridged with grey straight lines from the end of
                    // segment i to the start of segment i+1, so three segments give two
                    // connectors.
                    for(int i=0;i<tracks.get(0).getPoints().size()-1;i++){
                        LocationBean start = new LocationBean();
                        start.setLatitude(tracks.get(0).getPoints().get(i).get(tracks.get(0).getPoints().get(i).size()-1).getLatitude());
                        start.setLongitude(tracks.get(0).getPoints().get(i).get(tracks.get(0).getPoints().get(i).size()-1).getLongitude());
                        LocationBean end = new LocationBean();
                        end.setLatitude(tracks.get(0).getPoints().get(i+1).get(0).getLatitude());
                        end.setLongitude(tracks.get(0).getPoints().get(i+1).get(0).getLongitude());
                        //绘制每点间的连接线段，直线
                        drawSegment(start,end);
                    }
                }
            }
            else {
                // The same line drawing as the stu 0 case, but no sign-out marker is added.
                if(tracks.get(0).getPoints().size()==1){
                    List<LocationBean> locations = new ArrayList<>();
                    for(int i=0;i<tracks.get(0).getPoints().get(0).size();i++){
                        LocationBean location = new LocationBean();
                        location.setLatitude(tracks.get(0).getPoints().get(0).get(i).getLatitude());
                        location.setLongitude(tracks.get(0).getPoints().get(0).get(i).getLongitude());
                        locations.add(location);
                    }
                    drawPolyline(locations);
                }
                else {
                    for(int i=0;i<tracks.get(0).getPoints().size();i++){
                        List<LocationBean> locations = new ArrayList<>();
                        for(int j=0;j<tracks.get(0).getPoints().get(i).size();j++){
                            LocationBean location = new LocationBean();
                            location.setLatitude(tracks.get(0).getPoints().get(i).get(j).getLatitude());
                            location.setLongitude(tracks.get(0).getPoints().get(i).get(j).getLongitude());
                            locations.add(location);
                        }
                        drawPolyline(locations);
                    }
                    // The same grey connectors between consecutive segments, n segments giving n-1
                    // lines.
                    for(int i=0;i<tracks.get(0).getPoints().size()-1;i++){
                        LocationBean start = new LocationBean();
                        start.setLatitude(tracks.get(0).getPoints().get(i).get(tracks.get(0).getPoints().get(i).size()-1).getLatitude());
                        start.setLongitude(tracks.get(0).getPoints().get(i).get(tracks.get(0).getPoints().get(i).size()-1).getLongitude());
                        LocationBean end = new LocationBean();
                        end.setLatitude(tracks.get(0).getPoints().get(i+1).get(0).getLatitude());
                        end.setLongitude(tracks.get(0).getPoints().get(i+1).get(0).getLongitude());
                        drawSegment(start,end);
                    }
                }
                //添加上班点
                addSignInMarker(tracks.get(0).getPoints().get(0).get(0).getLatitude(),
                        tracks.get(0).getPoints().get(0).get(0).getLongitude());
            }
        }
        else {
            // Every group but the last gets its start and end markers here; the last group is
            // handled in the else branch. With three groups: group 0 gets sign-in and mid-end,
            // group 1 gets mid-start and mid-end, and group 2 goes to the else branch.
            for(int i=0;i<tracks.size();i++){
                //添加上班点
                if(i!=tracks.size()-1){
                    /*
                    在所有轨迹中，除最后一组轨迹，第一个轨迹组的第一个点为上班点
                     */
                    if(i==0)
                        addSignInMarker(tracks.get(i).getPoints().get(0).get(0).getLatitude(),
                                tracks.get(i).getPoints().get(0).get(0).getLongitude());
                    /*
                    在所有轨迹中，除第一组和最后一组轨迹，中间轨迹组的开始点为副班起始点
                     */
                    if(i!=0&&i<tracks.size()-1)
                        addMidStartMarker(tracks.get(i).getPoints().get(0).get(0).getLatitude(),
                                tracks.get(i).getPoints().get(0).get(0).getLongitude());
                    // A single-segment group: one polyline plus a mid-end marker at its last
                    // point.
                    if(tracks.get(i).getPoints().size()==1){
                        List<LocationBean> locations = new ArrayList<>();
                        for(int j=0;j<tracks.get(i).getPoints().get(0).size();j++){
                            LocationBean location = new LocationBean();
                            location.setLatitude(tracks.get(i).getPoints().get(0).get(j).getLatitude());
                            location.setLongitude(tracks.get(i).getPoints().get(0).get(j).getLongitude());
                            locations.add(location);
                        }
                        //绘制轨迹
                        drawPolyline(locations);
                        /*
                        在除最后一组点轨迹中，中间轨迹组的结束点为副班结束点
                        */
                        addMidEndMarker(tracks.get(i).getPoints().get(0).get(tracks.get(i).getPoints().get(0).size()-1).getLatitude(),
                                tracks.get(i).getPoints().get(0).get(tracks.get(i).getPoints().get(0).size()-1).getLongitude());
                    }
                    else {
                        // A multi-segment group: one polyline per segment, and a mid-end marker
                        // only after the last segment.
                        for(int m=0;m<tracks.get(i).getPoints().size();m++){
                            List<LocationBean> locations = new ArrayList<>();
                            for(int j=0;j<tracks.get(i).getPoints().get(m).size();j++){
                                LocationBean location = new LocationBean();
                                location.setLatitude(tracks.get(i).getPoints().get(m).get(j).getLatitude());
                                location.setLongitude(tracks.get(i).getPoints().get(m).get(j).getLongitude());
                                locations.add(location);
                            }
                            //绘制轨迹
                            drawPolyline(locations);
                            /*
                            在除最后一组点轨迹中，中间轨迹组的结束点为副班结束点
                             */
                            if(m==tracks.get(i).getPoints().size()-1)
                                addMidEndMarker(tracks.get(i).getPoints().get(m).get(tracks.get(i).getPoints().get(m).size()-1).getLatitude(),
                                        tracks.get(i).getPoints().get(m).get(tracks.get(i).getPoints().get(m).size()-1).getLongitude());
                        }
                        // Grey connectors within this group, n segments giving n-1 lines.
                        for(int j=0;j<tracks.get(i).getPoints().size()-1;j++){
                            LocationBean start = new LocationBean();
                            start.setLatitude(tracks.get(i).getPoints().get(j).get(tracks.get(i).getPoints().get(j).size()-1).getLatitude());
                            start.setLongitude(tracks.get(i).getPoints().get(j).get(tracks.get(i).getPoints().get(j).size()-1).getLongitude());
                            LocationBean end = new LocationBean();
                            end.setLatitude(tracks.get(i).getPoints().get(j+1).get(0).getLatitude());
                            end.setLongitude(tracks.get(i).getPoints().get(j+1).get(0).getLongitude());
                            drawSegment(start,end);
                        }
                    }

                }
                else{
                    // Last group with a non-zero stu: its lines and within-group connectors are
                    // drawn and a mid-start marker goes at its first point. No sign-out marker is
                    // added, and no connectors are drawn between groups.
                    if(tracks.get(tracks.size()-1).getStu()!=0){
                        /*
                              绘制最后一组轨迹
                         */
                        if(tracks.get(tracks.size()-1).getPoints().size()==1){
                            List<LocationBean> locations = new ArrayList<>();
                            for(int j=0;j<tracks.get(tracks.size()-1).getPoints().get(0).size();j++){
                                LocationBean location = new LocationBean();
                                location.setLatitude(tracks.get(tracks.size()-1).getPoints().get(0).get(j).getLatitude());
                                location.setLongitude(tracks.get(tracks.size()-1).getPoints().get(0).get(j).getLongitude());
                                locations.add(location);
                            }
                            //绘制轨迹
                            drawPolyline(locations);
                        }
                        else{
                            for(int m=0;m<tracks.get(tracks.size()-1).getPoints().size();m++){
                                List<LocationBean> locations = new ArrayList<>();
                                for(int j=0;j<tracks.get(tracks.size()-1).getPoints().get(m).size();j++){
                                    LocationBean location = new LocationBean();
                                    location.setLatitude(tracks.get(tracks.size()-1).getPoints().get(m).get(j).getLatitude());
                                    location.setLongitude(tracks.get(tracks.size()-1).getPoints().get(m).get(j).getLongitude());
                                    locations.add(location);
                                }
                                //绘制轨迹
                                drawPolyline(locations);
                            }
                            for(int n=0;n<tracks.get(tracks.size()-1).getPoints().size()-1;n++){
                                LocationBean start = new LocationBean();
                                start.setLatitude(tracks.get(tracks.size()-1).getPoints().get(n).get(tracks.get(tracks.size()-1).getPoints().get(n).size()-1).getLatitude());
                                start.setLongitude(tracks.get(tracks.size()-1).getPoints().get(n).get(tracks.get(tracks.size()-1).getPoints().get(n).size()-1).getLongitude());
                                LocationBean end = new LocationBean();
                                end.setLatitude(tracks.get(tracks.size()-1).getPoints().get(n+1).get(0).getLatitude());
                                end.setLongitude(tracks.get(tracks.size()-1).getPoints().get(n+1).get(0).getLongitude());
                                drawSegment(start,end);
                            }
                        }
                        /*
                        第一个点为副班起始点
                        */
                        addMidStartMarker(tracks.get(tracks.size()-1).getPoints().get(0).get(0).getLatitude(),
                                tracks.get(tracks.size()-1).getPoints().get(0).get(0).getLongitude());

                    }
                    else {
                        //绘制班次轨迹
                        if(tracks.get(tracks.size()-1).getPoints().size()==1){
                            // Last group with stu 0 and one segment: mid-start at its first point
                            // and sign-out at its last.
                            List<LocationBean> locations = new ArrayList<>();
                            for(int j=0;j<tracks.get(tracks.size()-1).getPoints().get(0).size();j++){
                                LocationBean location = new LocationBean();
                                location.setLatitude(tracks.get(tracks.size()-1).getPoints().get(0).get(j).getLatitude());
                                location.setLongitude(tracks.get(tracks.size()-1).getPoints().get(0).get(j).getLongitude());
                                locations.add(location);
                            }
                            //绘制轨迹
                            drawPolyline(locations);
                            /*
                            第一个点为副班起始点
                            */
                            addMidStartMarker(tracks.get(tracks.size()-1).getPoints().get(0).get(0).getLatitude(),
                                    tracks.get(tracks.size()-1).getPoints().get(0).get(0).getLongitude());
                            /*
                            最后一个点为下班点
                            */
                            addSignOutMarker(tracks.get(tracks.size()-1).getPoints().get(0).get(tracks.get(tracks.size()-1).getPoints().get(0).size()-1).getLatitude(),
                                    tracks.get(tracks.size()-1).getPoints().get(0).get(tracks.get(tracks.size()-1).getPoints().get(0).size()-1).getLongitude());
                        }
                        else{
                            // Several segments: a mid-start marker is placed at the first point of
                            // every segment, so three segments give three of them, while sign-out
                            // is added only for the last segment.
                            for(int m=0;m<tracks.get(tracks.size()-1).getPoints().size();m++){
                                List<LocationBean> locations = new ArrayList<>();
                                for(int j=0;j<tracks.get(tracks.size()-1).getPoints().get(m).size();j++){
                                    LocationBean location = new LocationBean();
                                    location.setLatitude(tracks.get(tracks.size()-1).getPoints().get(m).get(j).getLatitude());
                                    location.setLongitude(tracks.get(tracks.size()-1).getPoints().get(m).get(j).getLongitude());
                                    locations.add(location);
                                }
                                //绘制轨迹
                                drawPolyline(locations);
                                /*
                                第一个点为副班起始点
                                */
                                addMidStartMarker(tracks.get(tracks.size()-1).getPoints().get(m).get(0).getLatitude(),
                                        tracks.get(tracks.size()-1).getPoints().get(m).get(0).getLongitude());
                                /*
                                最后一个点为下班点
                                */
                                if(m==tracks.get(tracks.size()-1).getPoints().size()-1)
                                    addSignOutMarker(tracks.get(tracks.size()-1).getPoints().get(m).get(tracks.get(tracks.size()-1).getPoints().get(m).size()-1).getLatitude(),
                                            tracks.get(tracks.size()-1).getPoints().get(m).get(tracks.get(tracks.size()-1).getPoints().get(m).size()-1).getLongitude());
                            }
                            // Within-group connectors of the last group, n segments giving n-1
                            // lines.
                            for(int n=0;n<tracks.get(tracks.size()-1).getPoints().size()-1;n++){
                                LocationBean start = new LocationBean();
                                start.setLatitude(tracks.get(tracks.size()-1).getPoints().get(n).get(tracks.get(tracks.size()-1).getPoints().get(n).size()-1).getLatitude());
                                start.setLongitude(tracks.get(tracks.size()-1).getPoints().get(n).get(tracks.get(tracks.size()-1).getPoints().get(n).size()-1).getLongitude());
                                LocationBean end = new LocationBean();
                                end.setLatitude(tracks.get(tracks.size()-1).getPoints().get(n+1).get(0).getLatitude());
                                end.setLongitude(tracks.get(tracks.size()-1).getPoints().get(n+1).get(0).getLongitude());
                                drawSegment(start,end);
                            }
                        }
                        //连接每组轨迹的结束点和下一组轨迹的开始点
                        for(int a=0;a<tracks.size()-1;a++){
                            // Between groups: a grey line from the last point of group a's final
                            // segment to the first point of group a+1, so three groups give two
                            // lines. These are drawn only when the last group's stu is 0.
                            LocationBean start = new LocationBean();
                            start.setLatitude(tracks.get(a).getPoints().get(tracks.get(a).getPoints().size()-1).get(tracks.get(a).getPoints().get(tracks.get(a).getPoints().size()-1).size()-1).getLatitude());
                            start.setLongitude(tracks.get(a).getPoints().get(tracks.get(a).getPoints().size()-1).get(tracks.get(a).getPoints().get(tracks.get(a).getPoints().size()-1).size()-1).getLongitude());
                            LocationBean end = new LocationBean();
                            end.setLatitude(tracks.get(a+1).getPoints().get(0).get(0).getLatitude());
                            end.setLongitude(tracks.get(a+1).getPoints().get(0).get(0).getLongitude());
                            drawSegment(start,end);
                        }
                    }
                }
            }
        }
    }

    /**
     * 绘制上班点
     * @param lat 纬度
     * @param lng 经度
     */
    private void addSignInMarker(double lat,double lng){
        // Also stores the position and moves the camera there, so the map centres on the sign-in
        // point at zoom 18 once the track has loaded.
        double[] gcj = CoordinateTransform.transformToGcj02(lat,lng);
        LatLng latLng = new LatLng(gcj[0],gcj[1]);
        aMap.addMarker(new MarkerOptions()
                .position(latLng)
                .anchor(0.5f,0.5f)
                .icon(BitmapDescriptorFactory.fromView(getLayoutInflater()
                        .inflate(R.layout.map_draw_marker_signin,null))));
        signInLatLng = latLng;
        if(signInLatLng!=null){
            moveCameraTo(signInLatLng);
        }
    }


    /**
     * 绘制下班点
     * @param lat 纬度
     * @param lng 经度
     */
    private void addSignOutMarker(double lat,double lng){
        // Unlike addSignInMarker, this neither moves the camera nor stores the position.
        double[] gcj = CoordinateTransform.transformToGcj02(lat,lng);
        LatLng latLng = new LatLng(gcj[0],gcj[1]);
        aMap.addMarker(new MarkerOptions()
                .position(latLng)
                .anchor(0.5f,0.5f)
                .icon(BitmapDescriptorFactory.fromView(getLayoutInflater()
                        .inflate(R.layout.map_draw_marker_signout,null))));
    }
    /**
     * 绘制基地副班起始点
     * @param lat 纬度
     * @param lng 经度
     */
    private void addMidStartMarker(double lat,double lng){
        // Built the same way as the other markers, with its icon from map_draw_marker_midstart.
        double[] gcj = CoordinateTransform.transformToGcj02(lat,lng);
        LatLng latLng = new LatLng(gcj[0],gcj[1]);
        aMap.addMarker(new MarkerOptions()
                .position(latLng)
                .anchor(0.5f,0.5f)
                .icon(BitmapDescriptorFactory.fromView(getLayoutInflater()
                        .inflate(R.layout.map_draw_marker_midstart,null))));
    }

    /**
     * 绘制基地副班结束点
     * @param lat 纬度
     * @param lng 经度
     */
    private void addMidEndMarker(double lat,double lng){
        // Built the same way as the other markers, with its icon from map_draw_marker_midend.
        double[] gcj = CoordinateTransform.transformToGcj02(lat,lng);
        LatLng latLng = new LatLng(gcj[0],gcj[1]);
        aMap.addMarker(new MarkerOptions()
                .position(latLng)
                .anchor(0.5f,0.5f)
                .icon(BitmapDescriptorFactory.fromView(getLayoutInflater()
                        .inflate(R.layout.map_draw_marker_midend,null))));
    }
    private void moveCameraTo(LatLng latLng){
        // Jumps without animation and always resets the zoom to 18.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng,18));
    }

    /**
     * 绘制线段
     * @param start
     * @param end
     */
    private void drawSegment(LocationBean start,LocationBean end){
        // Two points only: both ends are converted to GCJ-02 and drawn as a 4-wide line in
        // sign_line_gray, which sets connectors apart from track lines in sign_line.
        List<LatLng> locations = new ArrayList<>();
        double[] gcj = CoordinateTransform.transformToGcj02(start.getLatitude(),start.getLongitude());
        LatLng latLng = new LatLng(gcj[0],gcj[1]);
        locations.add(latLng);
        gcj = CoordinateTransform.transformToGcj02(end.getLatitude(),end.getLongitude());
        latLng = new LatLng(gcj[0],gcj[1]);
        locations.add(latLng);
        aMap.addPolyline(new PolylineOptions()
                .addAll(locations)
                .width(4)
                .color(getResources().getColor(R.color.sign_line_gray))
                .zIndex(999));
    }
    /**
     * 绘制轨迹
     * @param mPoints 轨迹点
     */
    private void drawPolyline(List<LocationBean> mPoints) {
        // Every point is converted, and the result is one polyline per call in input order.
        List<LatLng> locations = new ArrayList<>();
        for(int i=0;i<mPoints.size();i++){
            double[] gcj = CoordinateTransform.transformToGcj02(mPoints.get(i).getLatitude(),mPoints.get(i).getLongitude());
            LatLng latLng = new LatLng(gcj[0],gcj[1]);
            locations.add(latLng);
        }
        // Same width and zIndex as the connectors, but coloured sign_line.
        aMap.addPolyline(new PolylineOptions()
                .addAll(locations)
                .width(4)
                .color(getResources().getColor(R.color.sign_line))
                .zIndex(999));
    }

    private void initMap(){
        // getMap is called only while aMap is unset, so a repeat call reuses the existing map.
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        // Logo moved to the bottom right with a negative bottom margin of -50.
        aMap.getUiSettings().setLogoPosition(AMapOptions.LOGO_POSITION_BOTTOM_RIGHT);
        aMap.getUiSettings().setLogoBottomMargin(-50);
        // Zoom buttons, rotation and tilt are switched off.
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.getUiSettings().setRotateGesturesEnabled(false);
        aMap.getUiSettings().setTiltGesturesEnabled(false);
        // Satellite base map, with the MapTileUtils tile overlay added on top.
        aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
        tileOverlayOptions = MapTileUtils.getTileOverlayOptions();
        aMap.addTileOverlay(tileOverlayOptions);
    }

    private void moveToCurrentLocation(){
        // Reads the current location from static strings on MyApplation and parses them.
        // changeLatLng moves the centre but keeps the current zoom, unlike moveCameraTo.
        LatLng latLng = new LatLng(Double.parseDouble(MyApplation.latitude),Double.parseDouble(MyApplation.longitude));
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
    }

    private void bindViews(){
        // Must run before mapView.onCreate in onCreate. The ids come from activity_track, which is
        // set just before.
        mapView = (MapView) findViewById(R.id.gdmapView);
        workButton = (ImageView) findViewById(R.id.iv_btm_work);
        positionButton = (ImageView) findViewById(R.id.iv_btm_position);
    }
}
