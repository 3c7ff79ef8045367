/*
 * Drives MonitorDetailActivity under Robolectric with the same extras the device list passes
 * (machCode, machType, id). It then checks what the activity renders from the backend store's
 * record for station QX20230001: the title, the collection time, one list row per reading, a
 * reading's tag and a reading's bar position. The second test edits the stored record before the
 * activity is built, so the edit has to come before setup(). Both tests wait for the title before
 * reading anything else.
 */
package com.lorleria.gartedex.iot;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.support.AppTestSupport;
import com.lorleria.gartedex.ui.activity.DeviceManageActivity;
import com.lorleria.gartedex.ui.activity.MonitorDetailActivity;
import com.lorleria.gartedex.widgets.HProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MonitorDetailActivityTest extends AppTestSupport {

    /** As NewMonitorActivity opens a weather station: machCode, machType, id. */
    @Test
    public void showsStationReadingsAndOpensSettings() {
        loginAs("13800000001");
        Intent intent = new Intent(context(), MonitorDetailActivity.class)
                .putExtra("machCode", "QX20230001").putExtra("machType", 1).putExtra("id", 1L);
        MonitorDetailActivity activity = Robolectric.buildActivity(MonitorDetailActivity.class, intent).setup().get();
        TextView title = activity.findViewById(R.id.tv_title);
        // Waits until the title shows the station name; the assertions below read screen content
        // that is not there right after setup().
        idleUntil(() -> "一号气象站".equals(title.getText().toString()));
        assertEquals("本次采集时间：2026-12-15 08:00:00", ((TextView) activity.findViewById(R.id.tv_time)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.rv_detail);
        // One row per stored reading. Position 1 is the row whose tag is checked next.
        assertEquals(3, list.getAdapter().getItemCount());
        // humidity 92 % is above its 40-80 range
        assertEquals("偏高", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_tag)).getText().toString());

        // The alert icon opens DeviceManageActivity, and the station's name and its rate of 10 are
        // passed along as extras.
        activity.findViewById(R.id.iv_setalert).performClick();
        Intent next = nextStarted(activity);
        assertEquals(DeviceManageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("一号气象站", next.getStringExtra("machName"));
        assertEquals(10, next.getIntExtra("machRate", 0));
    }

    @Test
    public void aReadingSitsOnItsBarFromTheScaleMinimum() {
        loginAs("13800000001");
        // Changes the third entry (index 2) of the stored targets array in place. That entry is
        // the one that list position 2 shows further down.
        JsonObject light = backend.store().find("iotDevices", "machCode", "QX20230001").getAsJsonArray("targets").get(2).getAsJsonObject();
        light.addProperty("defaultMin", 10);
        light.addProperty("defaultMax", 40);
        light.addProperty("value", 25.0);
        Intent intent = new Intent(context(), MonitorDetailActivity.class)
                .putExtra("machCode", "QX20230001").putExtra("machType", 1).putExtra("id", 1L);
        MonitorDetailActivity activity = Robolectric.buildActivity(MonitorDetailActivity.class, intent).setup().get();
        TextView title = activity.findViewById(R.id.tv_title);
        idleUntil(() -> "一号气象站".equals(title.getText().toString()));
        RecyclerView list = activity.findViewById(R.id.rv_detail);
        // The bar in row 2 belongs to the target edited above.
        HProgressBar bar = list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.hprogressbar);
        // the bar spans 10 to 40, so 25 is 15 along it
        assertEquals(15f, bar.getProgress(), 0.001f);
    }
}
