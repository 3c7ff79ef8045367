/*
 * Opens NewMonitorActivity with no extras and checks both ways it shows the logged-in user's
 * devices. In the list, tapping a row opens MonitorDetailActivity with that device's code and
 * type. On the map there is one marker per device and one text label per stored farm land, and
 * tapping the camera marker opens FileRealTImeMonitorActivity instead. start() waits for the
 * device total, so each test begins after the device data has arrived.
 */
package com.lorleria.gartedex.iot;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.support.AppTestSupport;
import com.lorleria.gartedex.ui.activity.FileRealTImeMonitorActivity;
import com.lorleria.gartedex.ui.activity.MonitorDetailActivity;
import com.lorleria.gartedex.ui.activity.NewMonitorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewMonitorActivityTest extends AppTestSupport {

    /** As the home menu "app:environment:check:site" opens it: no extras. */
    private NewMonitorActivity start() {
        loginAs("13800000001");
        NewMonitorActivity activity = Robolectric.buildActivity(NewMonitorActivity.class,
                new Intent(context(), NewMonitorActivity.class)).setup().get();
        TextView total = activity.findViewById(R.id.tv_total);
        // Waits until the total text is non-empty; the tests read the total and the list right
        // after.
        idleUntil(() -> total.getText().length() > 0);
        return activity;
    }

    @Test
    public void listsDevicesAndOpensOne() {
        NewMonitorActivity activity = start();
        assertEquals("共计：3台设备", ((TextView) activity.findViewById(R.id.tv_total)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.rv_content);
        assertEquals(3, list.getAdapter().getItemCount());
        // Row 1 is the second device. The click goes to its ll_content view, not to the row view
        // itself.
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("二号墒情站", ((TextView) row.findViewById(R.id.tv_devicename)).getText().toString());
        row.findViewById(R.id.ll_content).performClick();
        Intent next = nextStarted(activity);
        assertEquals(MonitorDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("TR20230002", next.getStringExtra("machCode"));
        // This device has machType 3, while the weather station in the detail tests is type 1.
        assertEquals(3, next.getIntExtra("machType", 0));
    }

    @Test
    public void showsDevicesAndLandsOnTheMap() {
        NewMonitorActivity activity = start();
        // The map panel only becomes visible after ll_map is clicked. The markers and texts are
        // then read from that panel's MapView.
        activity.findViewById(R.id.ll_map).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_content_map).getVisibility());
        AMap map = ((MapView) activity.findViewById(R.id.gdmapView)).getMap();
        // The latest toast is put into the failure message, so if the markers are missing the test
        // output shows what the activity reported.
        assertEquals("toast " + latestToast(), 3, map.getMarkers().size());
        // The label count is compared with the store's farmLands rows rather than a fixed number,
        // so it follows the test data.
        assertEquals(backend.store().rows("farmLands").size(), map.getTexts().size());

        // Marker index 2 is the third device, which carries the code SX20230003.
        Marker camera = map.getMarkers().get(2);
        map.performMarkerClick(camera);
        Intent next = nextStarted(activity);
        assertEquals(FileRealTImeMonitorActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("SX20230003", next.getStringExtra("machCode"));
    }
}
