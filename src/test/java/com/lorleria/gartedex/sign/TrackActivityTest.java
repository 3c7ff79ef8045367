/*
 * Checks the track screen for one worker's day, opened with the extras the record list's trail
 * link sets. Tests wait for the map to gain the farm's land polygons and the track polyline, then
 * check land labels, the camera target and a task marker's popup. gcj converts a raw coordinate
 * with CoordinateTransform.transformToGcj02, so marker positions can be compared exactly with what
 * the screen placed on the map.
 */
package com.lorleria.gartedex.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Text;
import com.gartedex.utils.CoordinateTransform;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.support.AppTestSupport;
import com.lorleria.gartedex.ui.activity.TrackActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TrackActivityTest extends AppTestSupport {

    @Before
    public void login() {
        loginAs("13800000001");
    }

    /** Started as SignRecordAdapter's "look trail" does. */
    private TrackActivity open(String farmId) {
        // Worker 101, the name and the date are fixed; only the farm id varies between tests.
        Intent intent = new Intent(context(), TrackActivity.class).putExtra("id", "101")
                .putExtra("farmId", farmId).putExtra("name", "李明").putExtra("date", "2026-12-10");
        return Robolectric.buildActivity(TrackActivity.class, intent).setup().get();
    }

    private static AMap map(TrackActivity activity) {
        return ((MapView) activity.findViewById(R.id.gdmapView)).getMap();
    }

    private static LatLng gcj(double lat, double lng) {
        // The returned array holds latitude first and longitude second.
        double[] pos = CoordinateTransform.transformToGcj02(lat, lng);
        return new LatLng(pos[0], pos[1]);
    }

    @Test
    public void showsTheDayTrackOnTheFarmMap() {
        TrackActivity activity = open("1");
        AMap map = map(activity);
        // Farm 1's two lands are drawn as polygons, and their names appear as map texts.
        idleUntil(() -> map.getPolygons().size() == 2 && !map.getPolylines().isEmpty());

        assertEquals("李明的轨迹", activity.getTitleView().getText().toString());
        List<String> names = new ArrayList<>();
        for (Text text : map.getTexts()) {
            names.add(text.getText());
        }
        assertTrue(names.contains("一号地") && names.contains("二号地"));

        // The work button moves the camera to within 0.01 degrees of 30.5000, 114.4020.
        activity.findViewById(R.id.iv_btm_work).performClick();
        LatLng target = map.getCameraPosition().target;
        assertEquals(30.5000, target.latitude, 0.01);
        assertEquals(114.4020, target.longitude, 0.01);
    }

    @Test
    public void showsAFarmTaskOfTheTrack() {
        TrackActivity activity = open("1");
        AMap map = map(activity);
        // The task's raw position is converted before comparing, because markers are matched by
        // exact equality.
        LatLng task = gcj(30.5002, 114.4025);
        idleUntil(() -> map.getMarkers().stream().anyMatch(m -> m.getPosition().equals(task)));

        map.performMarkerClick(map.getMarkers().stream().filter(m -> m.getPosition().equals(task)).findFirst().get());
        // The marker's popup shows the task's process and its amount with unit.
        TextView done = Popups.latest().getContentView().findViewById(R.id.tv_zxrw);
        assertEquals("施肥", done.getText().toString());
        assertEquals("12亩", ((TextView) Popups.latest().getContentView().findViewById(R.id.tv_zxl)).getText().toString());
    }

    @Test
    public void farmWithoutLandsSaysSo() {
        // Deleting farm 1's lands makes opening its track show the no-land toast.
        backend.store().delete("farmLands", "farmId", "1");
        open("1");
        idleUntil(() -> "当前基地下无地块信息".equals(latestToast()));
    }
}
