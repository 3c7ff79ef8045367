/*
 * Shows a single destination on an AMap map view, with the coordinate and address taken from the
 * starting Intent. onCreate reads the extras, creates the MapView and gets its AMap, builds the
 * point, moves the camera and then adds a marker whose info window is opened at once. The
 * lifecycle overrides pass pause, resume and destroy on to the MapView.
 */
package com.lorleria.gartedex.ui.activity;

import android.os.Bundle;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.base.BaseActivity;

//智能导航
public class DHActivity extends BaseActivity {
    private MapView mapView;
    private AMap aMap;
    private Marker marker;
    private LatLng position;
    private String coordinate, address;
    String[] coordinates;
    MarkerOptions markerOptions;
    //读取Intent数据
    private void readIntentExtras() {
        coordinate = getIntent().getStringExtra("coordinate");
        address = getIntent().getStringExtra("address");

        // The coordinate extra is expected as "longitude,latitude". A null extra throws here, and
        // a string with no comma gives a single element, so indexing [1] in onCreate fails.
        coordinates = coordinate.split(",");
    }

    //添加目的地标记
    private void addDestinationMarker() {
        markerOptions = new MarkerOptions()
                .icon(BitmapDescriptorFactory.defaultMarker(210.0F))
                .position(position)
                .snippet(address)
                .draggable(false);
        marker = aMap.addMarker(markerOptions);
        // The window opens without waiting for a tap, so the address snippet is visible as soon as
        // the map appears.
        marker.showInfoWindow();

        aMap.setOnMarkerClickListener(new DHMarkerNavigationListener(this));
    }

    private void prepareLayout() {

    }

    private void moveCamera(CameraUpdate update) {
        aMap.moveCamera(update);
    }

    @Override
    public void onBackClicked() {
        super.onBackClicked();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_dh);
        showTitle("地图导航");
        prepareLayout();
        readIntentExtras();

        mapView = (MapView) findViewById(R.id.map);
        // The MapView must get onCreate before getMap is called, which is why this follows the
        // layout setup and comes before any use of aMap.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        // Element 1 is the latitude and element 0 the longitude, so "116.40,39.90" yields
        // LatLng(39.90, 116.40).
        position = new LatLng(Double.parseDouble(coordinates[1]), Double.parseDouble(coordinates[0]));
        // The camera uses zoom 18, tilt 30 and bearing 30 degrees, and it is set before the marker
        // so the map opens centred on the destination.
        moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(position, 18f, 30f, 30f)));
        addDestinationMarker();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onResume() {

        super.onResume();
        mapView.onResume();
    }

}
