/*
 * Tests the monitoring map screen: device points as markers, land polygons, the current point's
 * readings, and the switch button that steps through points in list order and wraps round. The
 * chosen index is saved under "monitorpoint" in the "User" preferences, so a later start opens on
 * the last point. A point whose coordinates are -1 gets no marker but can still be reached by
 * switching. Markers are told apart by their top-left pixel: orange for the current point, blue
 * for the others. Other tests cover a push replacing the shown point, the range chart of a tapped
 * reading, the warning dialog, the camera link and saving edited device parameters.
 */
package com.lorleria.gartedex.iot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.gartedex.utils.DateUtil;
import com.gartedex.utils.PreferencesUtils;
import com.google.gson.JsonObject;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.mvp.model.WebJsBean;
import com.lorleria.gartedex.support.AppTestSupport;
import com.lorleria.gartedex.ui.activity.FileRealTImeMonitorActivity;
import com.lorleria.gartedex.ui.activity.MonitorActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MonitorActivityTest extends AppTestSupport {
    /** The backgrounds of map_mark_new_one and map_mark_new_two. */
    private static final String BLUE = "#FF1E88E5";
    /**
     * Both colours use the same #AARRGGBB form that iconColour returns, so the strings can be
     * compared directly.
     */
    private static final String ORANGE = "#FFFF9800";

    /** As AddDeviceTwoActivity opens it after an activation: from = "first". */
    private MonitorActivity start() {
        loginAs("13800000001");
        MonitorActivity activity = Robolectric.buildActivity(MonitorActivity.class,
                new Intent(context(), MonitorActivity.class).putExtra("from", "first")).setup().get();
        TextView time = activity.findViewById(R.id.tv_monitor_time);
        // The time label is filled only after the current point's data arrives, so a non-empty
        // label marks the screen as loaded.
        idleUntil(() -> time.getText().length() > 0);
        return activity;
    }

    private static String text(MonitorActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsPointsLandsAndReadings() {
        MonitorActivity activity = start();
        assertEquals("一号气象站", activity.getTitleView().getText().toString());
        assertEquals("2026-12-15 08:00", text(activity, R.id.tv_monitor_time));
        AMap map = ((MapView) activity.findViewById(R.id.gdmapView)).getMap();
        assertEquals(2, map.getMarkers().size());
        // There is one polygon for each land row in the backend's "farmLands" store, whatever
        // their count.
        assertEquals(backend.store().rows("farmLands").size(), map.getPolygons().size());
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.rv_envoriment)).getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_liuliang).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_tjssjk).getVisibility());
    }

    /** The colour of a marker's icon: map_mark_new_two (the current point) or map_mark_new_one. */
    private static String iconColour(Marker marker) {
        // Formats the ARGB int as eight upper-case hex digits after "#". For example, pixel
        // 0xFF1E88E5 gives "#FF1E88E5", the value of BLUE.
        return String.format("#%08X", marker.getIcon().getBitmap().getPixel(0, 0));
    }

    /** The intent MyReceiver starts for a push of type "5". */
    private static Intent push(String machCode) {
        return new Intent(context(), MonitorActivity.class).putExtra("machCode", machCode).putExtra("from", "receiver");
    }

    /** A copy of the first weather station, listed as the map's third point. */
    private void addFourthStation(double latitude, double longitude) {
        // deepCopy leaves the stored first station unchanged while the copy gets a new id, code,
        // name and position.
        JsonObject station = backend.store().find("iotDevices", "machCode", "QX20230001").deepCopy();
        station.addProperty("id", 4);
        station.addProperty("machCode", "QX20230004");
        station.addProperty("machName", "四号气象站");
        station.addProperty("latitude", latitude);
        station.addProperty("longitude", longitude);
        backend.store().insert("iotDevices", station);
    }

    @Test
    public void switchesToTheNextPointAndRemembersIt() {
        // a third point, so that the highlighted marker is not also the mirror of the current one
        addFourthStation(30.5130, 114.4012);
        MonitorActivity activity = start();
        activity.findViewById(R.id.iv_switch).performClick();
        assertEquals("二号墒情站", activity.getTitleView().getText().toString());
        assertEquals("2026-12-15 07:30", text(activity, R.id.tv_monitor_time));
        assertEquals("3GB", text(activity, R.id.tv_liuliang));
        // Index 1 is the second point in list order, saved so that a later start reopens it.
        assertEquals(1, PreferencesUtils.getValue(activity, "User", "monitorpoint", 0));
        List<Marker> markers = ((MapView) activity.findViewById(R.id.gdmapView)).getMap().getMarkers();
        assertEquals(3, markers.size());
        // With three markers, only the one at index 1, the second point, is orange after the
        // switch.
        assertEquals(ORANGE, iconColour(markers.get(1)));
        assertEquals(BLUE, iconColour(markers.get(0)));
        assertEquals(BLUE, iconColour(markers.get(2)));

        // A new screen for the same user reads the saved index and opens on the second point
        // again.
        MonitorActivity again = start();
        assertEquals("二号墒情站", again.getTitleView().getText().toString());
    }

    @Test
    public void reachesAndReopensAPointWithoutAPosition() {
        // a third point that has no position yet (-1 coordinates), so it has no marker
        addFourthStation(-1.0, -1.0);
        MonitorActivity activity = start();
        activity.findViewById(R.id.iv_switch).performClick();
        // Two switches from the first point reach the third in the list, the one with -1
        // coordinates.
        activity.findViewById(R.id.iv_switch).performClick();
        assertEquals("四号气象站", activity.getTitleView().getText().toString());
        List<Marker> markers = ((MapView) activity.findViewById(R.id.gdmapView)).getMap().getMarkers();
        // The positionless point adds no marker, and because it is the current point, neither of
        // the two markers is orange.
        assertEquals(2, markers.size());
        assertEquals(BLUE, iconColour(markers.get(0)));
        assertEquals(BLUE, iconColour(markers.get(1)));
        // Tapping a reading must still open the chart when the current point has no position.
        IotViews.clickInRow(activity.findViewById(R.id.rv_envoriment), 1, R.id.ll_content);
        idleUntil(() -> activity.findViewById(R.id.ll_web).getVisibility() == View.VISIBLE);

        MonitorActivity again = start();
        assertEquals("四号气象站", again.getTitleView().getText().toString());
        again.findViewById(R.id.iv_switch).performClick();
        // Switching past the last point wraps round to the first, whose marker at index 0 turns
        // orange again.
        assertEquals("一号气象站", again.getTitleView().getText().toString());
        assertEquals(ORANGE, iconColour(((MapView) again.findViewById(R.id.gdmapView)).getMap().getMarkers().get(0)));
    }

    @Test
    public void aSecondPushShowsItsPointOnTheSameMap() {
        loginAs("13800000001");
        ActivityController<MonitorActivity> controller = Robolectric.buildActivity(MonitorActivity.class, push("QX20230001")).setup();
        MonitorActivity activity = controller.get();
        idleUntil(() -> text(activity, R.id.tv_monitor_time).length() > 0);
        assertEquals("一号气象站", activity.getTitleView().getText().toString());
        AMap map = ((MapView) activity.findViewById(R.id.gdmapView)).getMap();
        List<Marker> first = map.getMarkers();

        // Delivers the second push to the running activity. The map read earlier is kept and
        // polled until its markers differ from the first set.
        controller.newIntent(push("TR20230002"));
        // At least one current marker not being among the first ones shows the markers were
        // redrawn for the pushed point.
        idleUntil(() -> !first.containsAll(map.getMarkers()));
        assertEquals("二号墒情站", activity.getTitleView().getText().toString());
        assertEquals(2, map.getMarkers().size());
        // With two points, each switch alternates between them.
        activity.findViewById(R.id.iv_switch).performClick();
        assertEquals("一号气象站", activity.getTitleView().getText().toString());
        activity.findViewById(R.id.iv_switch).performClick();
        assertEquals("二号墒情站", activity.getTitleView().getText().toString());
    }

    @Test
    public void chartsATappedReadingForTheChosenRange() {
        MonitorActivity activity = start();
        IotViews.clickInRow(activity.findViewById(R.id.rv_envoriment), 1, R.id.ll_content);
        View chart = activity.findViewById(R.id.ll_web);
        idleUntil(() -> chart.getVisibility() == View.VISIBLE);
        WebView web = activity.findViewById(R.id.wb_monitor);
        String script = shadowOf(web).getLastLoadedUrl();
        // The chart is drawn by a javascript: call whose JSON carries the tapped row's reading
        // type, here row 1.
        assertTrue(script, script.startsWith("javascript:View._renderChart({") && script.contains("\"target\":\"kqsd\""));
        assertEquals(backend.baseUrl(), ((WebJsBean) shadowOf(web).getJavascriptInterface("Mobile")).getHttp());

        activity.findViewById(R.id.tv_monitor_choosetime).performClick();
        PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Row 0 of the popup's tag list is the preset that starts 30 days back.
        IotViews.clickInRow(popup.getContentView().findViewById(R.id.rv_tag_timechoose), 0, R.id.cb_time_tag);
        popup.getContentView().findViewById(R.id.tv_commit).performClick();
        String from = DateUtil.getDateDaysAgo(30);
        assertEquals(from + "~" + DateUtil.formatNow("yyyy-MM-dd"), text(activity, R.id.tv_monitor_choosetime));
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("\"startDate\":\"" + from + "\""));
    }

    @Test
    public void showsTheActiveWarning() {
        MonitorActivity activity = start();
        activity.findViewById(R.id.iv_monitor_wrong).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("空气湿度", ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        // The dialog shows the warned reading's name and its value with a percent unit.
        assertEquals("92.0%", ((TextView) dialog.findViewById(R.id.id_dialog_content)).getText().toString());
    }

    @Test
    public void opensTheCameras() {
        MonitorActivity activity = start();
        activity.findViewById(R.id.rl_tjssjk).performClick();
        Intent next = nextStarted(activity);
        assertEquals(FileRealTImeMonitorActivity.class.getName(), next.getComponent().getClassName());
        // The camera screen is started from the captured intent, to check that its extras lead to
        // the right camera's name.
        FileRealTImeMonitorActivity camera = Robolectric.buildActivity(FileRealTImeMonitorActivity.class, next).setup().get();
        TextView name = camera.findViewById(R.id.tv_machname);
        idleUntil(() -> "三号实景相机".equals(name.getText().toString()));
    }

    @Test
    public void editsTheDeviceParameters() {
        MonitorActivity activity = start();
        activity.getRightIcon().performClick();
        View pop = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((android.widget.EditText) pop.findViewById(R.id.tv_devicename)).setText("东门气象站");
        pop.findViewById(R.id.tv_rate).performClick();
        // Picks row 2 of the rate list dialog, which the backend then stores as a rate of 30.
        IotViews.pickFromListDialog(activity, 2);
        pop.findViewById(R.id.tv_sure).performClick();
        idleUntil(() -> "保存成功".equals(latestToast()));
        com.google.gson.JsonObject device = backend.store().find("iotDevices", "machCode", "QX20230001");
        assertEquals("东门气象站", device.get("machName").getAsString());
        assertEquals(30, device.get("machRate").getAsInt());
        // After saving, the screen restarts itself with from = "first", the same way start() opens
        // it.
        Intent next = nextStarted(activity);
        assertEquals(MonitorActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("first", next.getStringExtra("from"));
    }
}
