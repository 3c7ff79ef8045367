/*
 * Checks SetAlertActivity when it is opened with only a machCode. The activity builds one row per
 * alert target of the station, each with a value range and an on/off switch, plus one time range
 * shared by the alerts. Committing writes the targets to the store's iotWarnings rows. A range
 * whose two ends sit on the same value is refused with a toast, and nothing is stored. start()
 * waits for the two target rows, so every test sees them.
 */
package com.lorleria.gartedex.iot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.support.AppTestSupport;
import com.lorleria.gartedex.ui.activity.SetAlertActivity;
import com.lorleria.gartedex.widgets.ShSwitchView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SetAlertActivityTest extends AppTestSupport {

    /** As MonitorActivity's alert icon opens it: machCode only. */
    private SetAlertActivity start() {
        loginAs("13800000001");
        Intent intent = new Intent(context(), SetAlertActivity.class).putExtra("machCode", "QX20230001");
        SetAlertActivity activity = Robolectric.buildActivity(SetAlertActivity.class, intent).setup().get();
        LinearLayout rows = activity.findViewById(R.id.ll_content);
        // This station has exactly two targets. Waiting on the child count gives the rows time to
        // be added after loading.
        idleUntil(() -> rows.getChildCount() == 2);
        return activity;
    }

    /**
     * Reads a TextView inside a given row by id; the cast fails if that id is not a TextView.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void showsThresholdsPerTarget() {
        SetAlertActivity activity = start();
        LinearLayout rows = activity.findViewById(R.id.ll_content);
        View temperature = rows.getChildAt(0);
        assertEquals("空气温度", text(temperature, R.id.tv_content));
        assertEquals("10", text(temperature, R.id.tv_start));
        assertEquals("30", text(temperature, R.id.tv_end));
        // The first target is already switched on in the stored data.
        assertTrue(((ShSwitchView) temperature.findViewById(R.id.sh)).isOn());
        View humidity = rows.getChildAt(1);
        // The second target starts with its ll_one section hidden.
        assertEquals(View.GONE, humidity.findViewById(R.id.ll_one).getVisibility());
        // These lookups are made on the activity, not inside a row. They resolve to the time-range
        // labels, 06 and 20, rather than the first row's 10 and 30, even though the rows use the
        // same ids.
        assertEquals("06", ((TextView) activity.findViewById(R.id.tv_start)).getText().toString());
        assertEquals("20", ((TextView) activity.findViewById(R.id.tv_end)).getText().toString());
    }

    @Test
    public void savesSwitchedOnTarget() {
        SetAlertActivity activity = start();
        View humidity = ((LinearLayout) activity.findViewById(R.id.ll_content)).getChildAt(1);
        // Switching the second target on and committing saves its stored bounds of 40 to 80
        // together with the shared time window.
        humidity.findViewById(R.id.sh).performClick();
        activity.findViewById(R.id.tv_field_commit).performClick();
        JsonObject stored = backend.store().find("iotWarnings", "id", "2");
        // The same JsonObject is checked each time, so the wait ends when the save has changed its
        // isOpen to "1".
        idleUntil(() -> "1".equals(stored.get("isOpen").getAsString()));
        assertEquals(40, stored.get("min").getAsInt());
        assertEquals(80, stored.get("max").getAsInt());
        // The hour labels 06 and 20 are saved with minutes added, as 06:00 and 20:00.
        assertEquals("06:00", stored.get("startTime").getAsString());
        assertEquals("20:00", stored.get("endTime").getAsString());
    }

    @Test
    public void refusesEmptyRanges() {
        SetAlertActivity activity = start();
        View timeBar = activity.findViewById(R.id.bar_settime);
        // the start thumb dragged onto the end thumb: 20 ~ 20
        IotViews.drag(timeBar, 0, timeBar.getWidth());
        // The commit is refused with the time-range toast.
        activity.findViewById(R.id.tv_field_commit).performClick();
        assertEquals("预警时间段区间值不能重复！", latestToast());

        View bar = ((LinearLayout) activity.findViewById(R.id.ll_content)).getChildAt(0).findViewById(R.id.bar);
        // The first target's bar is collapsed in the same way, and the commit is refused with the
        // value-range toast.
        IotViews.drag(bar, 0, bar.getWidth());
        activity.findViewById(R.id.tv_field_commit).performClick();
        assertEquals("区间值不能重复！", latestToast());
        // The second target's isOpen is still "0", so neither refused commit stored anything.
        assertEquals("0", backend.store().find("iotWarnings", "id", "2").get("isOpen").getAsString());
    }
}
