/*
 * Drives the land outline drawing screen for farm "1", with the device placed at 30.5, 114.4
 * before each test. Once open() has waited for the farm's lands to load, the tests tap the draw
 * button and add points, either as map clicks at coordinates or as touch events at pixels. They
 * close the outline by tapping the marker on its first point and then read the area label. The
 * other tests cover hiding existing lands, zoom limits, returning to the device location and
 * moving the map to a searched place.
 */
package com.lorleria.gartedex.land;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.mvp.model.LocationBean;
import com.lorleria.gartedex.support.AppTestSupport;
import com.lorleria.gartedex.ui.activity.GDPlandPointActivity;
import com.lorleria.gartedex.ui.activity.PlandAddActivity;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GDPlandPointActivityTest extends AppTestSupport {
    private GDPlandPointActivity activity;
    private AMap map;

    @Before
    public void login() {
        loginAs("13800000001");
        // Set before open() so the screen's location features find a fix at 30.5, 114.4, the point
        // locatesMeAndZooms returns to.
        Device.at(30.5, 114.4);
    }

    /** Started as LandGridAdapter's add tile does; waits until the farm's lands have loaded. */
    private void open(String farmId) {
        Intent intent = new Intent(context(), GDPlandPointActivity.class)
                .putExtra("from", "first").putExtra("farmId", farmId).putExtra("farmName", "东湖基地");
        activity = Robolectric.buildActivity(GDPlandPointActivity.class, intent).setup().get();
        map = ((MapView) activity.findViewById(R.id.gdmapView)).getMap();
        android.widget.CheckBox showLands = activity.findViewById(R.id.cb_changepsw_showpsw);
        // Loading ends in one of two ways: the show-lands box is checked when the farm has lands,
        // or a toast appears, as it does for farm 999.
        idleUntil(() -> showLands.isChecked() || latestToast() != null);
    }

    private void tapPoints(double[][] points) {
        for (double[] point : points) {
            // performMapClick hands the coordinate straight to the map's click listener, with no
            // screen projection.
            map.performMapClick(new LatLng(point[0], point[1]));
        }
    }

    /** Taps the marker on the first point, which closes the outline. */
    private void closeOutline(double[] first) {
        for (Marker marker : map.getMarkers()) {
            // Markers are matched on exact coordinates, so this relies on each tapped point being
            // placed unchanged; if none matches, nothing is clicked.
            if (marker.getPosition().latitude == first[0] && marker.getPosition().longitude == first[1]) {
                map.performMarkerClick(marker);
                return;
            }
        }
    }

    private String area() {
        return ((TextView) activity.findViewById(R.id.tv_area)).getText().toString();
    }

    @Test
    public void drawsAnOutlineAndGoesOnToSaveIt() {
        open("1");
        activity.findViewById(R.id.tv_startdrawland).performClick();
        double[][] triangle = {{30.500, 114.400}, {30.500, 114.402}, {30.4985, 114.402}};
        tapPoints(triangle);
        closeOutline(triangle[0]);

        // legs of 191.9 m and 166.8 m: 16003 m², 24.0 mu
        assertTrue(area(), area().endsWith("亩"));
        assertEquals(24.0, Double.parseDouble(area().replace("亩", "")), 0.1);

        activity.findViewById(R.id.tv_sure).performClick();
        Intent started = nextStarted(activity);
        assertEquals(PlandAddActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("second", started.getStringExtra("from"));
        assertEquals("1", started.getStringExtra("farmId"));
        List<LocationBean> points = (List<LocationBean>) started.getSerializableExtra("pointlist");
        // three corners and the three midpoints between them, back in WGS-84
        assertEquals(6, points.size());
        assertTrue(Math.abs(points.get(0).getLatitude() - 30.500) < 0.01);
        assertEquals("地块已绘制完成", latestToast());
        assertTrue(activity.isFinishing());
    }

    /** A finger tap on the map at these pixels from its centre. */
    private void tapOnMap(int dx, int dy) {
        MapView mapView = activity.findViewById(R.id.gdmapView);
        // Pixel offsets are measured from the centre of the map view, so {-60, -60} is up and to
        // the left of the centre.
        float x = mapView.getWidth() / 2f + dx;
        float y = mapView.getHeight() / 2f + dy;
        long now = android.os.SystemClock.uptimeMillis();
        // A down and an up at the same spot, 50 ms apart, form a plain tap with no movement.
        mapView.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        mapView.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void everyTapOfAnOutlineNearOtherPointsAddsAPoint() {
        open("1");
        activity.findViewById(R.id.tv_startdrawland).performClick();
        int[][] square = {{-60, -60}, {60, -60}, {60, 60}, {-60, 60}};
        for (int[] corner : square) {
            tapOnMap(corner[0], corner[1]);
        }
        // four corners and the three midpoints between them, none lost to a marker
        assertEquals(7, map.getMarkers().size());
        // Tapping the first corner again closes the square, after which the area must be positive.
        tapOnMap(-60, -60);
        assertTrue(area(), Double.parseDouble(area().replace("亩", "")) > 0);
    }

    @Test
    public void refusesToGoOnWithoutAValidOutline() {
        open("1");
        // Before anything is drawn, confirming is refused with the same toast as for a bad
        // outline.
        activity.findViewById(R.id.tv_sure).performClick();
        assertEquals("请绘制正确的图形后再保存", latestToast());

        // a bow tie crosses itself: red, no area, not saved
        activity.findViewById(R.id.tv_startdrawland).performClick();
        double[][] bowTie = {{30.500, 114.400}, {30.500, 114.402}, {30.4985, 114.400}, {30.4985, 114.402}};
        tapPoints(bowTie);
        closeOutline(bowTie[0]);
        // With no area to show, the label keeps only its unit.
        assertEquals("亩", area());
        activity.findViewById(R.id.tv_sure).performClick();
        assertEquals("请绘制正确的图形后再保存", latestToast());
        assertEquals(null, nextStarted(activity));
    }

    @Test
    public void showsTheFarmsOtherLands() {
        open("1");
        // The farm's existing lands are drawn as polygons, two for farm 1, and unchecking the box
        // removes them all.
        idleUntil(() -> map.getPolygons().size() == 2);
        activity.findViewById(R.id.cb_changepsw_showpsw).performClick();
        assertEquals(0, map.getPolygons().size());

        // Opening again for a farm with no lands produces the no-lands toast that ends open()'s
        // wait.
        open("999");
        assertEquals("当前基地下无地块信息", latestToast());
    }

    @Test
    public void locatesMeAndZooms() {
        open("1");
        activity.findViewById(R.id.ll_add).performClick();
        // Two zoom-ins must both end at 19, and eight zoom-outs at 13 rather than the 11 that
        // eight one-level steps from 19 would reach, so the assertions expect both ends to be
        // held.
        assertEquals(19f, map.getCameraPosition().zoom, 0.01);
        activity.findViewById(R.id.ll_add).performClick();
        assertEquals(19f, map.getCameraPosition().zoom, 0.01);
        for (int i = 0; i < 8; i++) {
            activity.findViewById(R.id.ll_delete).performClick();
        }
        assertEquals(13f, map.getCameraPosition().zoom, 0.01);

        // The camera is first moved away so the location button has something to undo, and the
        // wait ends once the camera is back on the device fix.
        map.moveCamera(com.amap.api.maps.CameraUpdateFactory.newLatLngZoom(new LatLng(31, 115), 13));
        activity.findViewById(R.id.iv_location).performClick();
        idleUntil(() -> Math.abs(map.getCameraPosition().target.latitude - 30.5) < 1e-6);
        assertEquals(114.4, map.getCameraPosition().target.longitude, 1e-6);
    }

    @Test
    public void searchesAPlaceAndMovesTheMapThere() {
        open("1");
        activity.findViewById(R.id.iv_base_right).performClick();
        // The search opens as a dialog, so its views are found in the latest dialog's decor view.
        android.view.View pop = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((android.widget.EditText) pop.findViewById(R.id.et_search)).setText("农业科技园");
        android.widget.ListView tips = pop.findViewById(R.id.lv_plandpoint_pop);
        // Setting the text starts the tip lookup, and the wait covers the tips arriving after the
        // change.
        idleUntil(() -> tips.getAdapter() != null && tips.getAdapter().getCount() > 0);
        // At most five tips are shown; the first one for this query has no usable coordinate, so
        // choosing it only gives a toast.
        assertTrue(tips.getAdapter().getCount() <= 5);
        tips.getAdapter().getView(0, null, tips).findViewById(R.id.tv_pop_plandpoint).performClick();
        assertEquals("该地点暂无有效经纬度", latestToast());

        ((android.widget.EditText) pop.findViewById(R.id.et_search)).setText("天安门");
        // This query yields exactly one tip, and choosing it moves the camera to that tip's
        // coordinate.
        idleUntil(() -> tips.getAdapter() != null && tips.getAdapter().getCount() == 1);
        tips.getAdapter().getView(0, null, tips).findViewById(R.id.tv_pop_plandpoint).performClick();
        idleUntil(() -> Math.abs(map.getCameraPosition().target.latitude - 39.908722) < 1e-6);
        assertEquals(116.397499, map.getCameraPosition().target.longitude, 1e-6);
    }
}
