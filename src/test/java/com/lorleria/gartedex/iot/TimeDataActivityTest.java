/*
 * Opens TimeDataActivity for one land and checks its crop summary and its tabs. start() logs in,
 * saves the app:farmwork:gather permission into the config preferences before setup() so it is
 * already there when the activity is created, and waits for the weather text. The tv_change button
 * moves the source of the reading list through the land's two devices and then two further
 * sources. The cb_ tabs either switch the same RecyclerView to farm operations or crop traits, or
 * open InternetOfThingsActivity. Rows open TemperatureH5Activity with the extras that choose its
 * chart page.
 */
package com.lorleria.gartedex.iot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gartedex.utils.PreferenceListUtils;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.support.AppTestSupport;
import com.lorleria.gartedex.ui.activity.InternetOfThingsActivity;
import com.lorleria.gartedex.ui.activity.TemperatureH5Activity;
import com.lorleria.gartedex.ui.activity.TimeDataActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TimeDataActivityTest extends AppTestSupport {

    /** As ChooseLandActivity opens it for a land tapped on the map. */
    private TimeDataActivity start(int landId) {
        loginAs("13800000001");
        PreferenceListUtils.saveStringList(context(), "config", "permission", Arrays.asList("app:farmwork:gather"));
        Intent intent = new Intent(context(), TimeDataActivity.class).putExtra("FarmId", 1).putExtra("LandId", landId)
                .putExtra("FarmName", "东湖基地").putExtra("LandName", "一号地");
        TimeDataActivity activity = Robolectric.buildActivity(TimeDataActivity.class, intent).setup().get();
        TextView weather = activity.findViewById(R.id.tv_weather);
        // The weather text is the load signal; the other summary fields are read right after
        // without their own wait.
        idleUntil(() -> weather.getText().length() > 0);
        return activity;
    }

    private static String text(TimeDataActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheLandsCropState() {
        TimeDataActivity activity = start(1);
        assertEquals("多云", text(activity, R.id.tv_weather));
        assertEquals("番茄", text(activity, R.id.tv_crop));
        assertEquals("采收期", text(activity, R.id.tv_period));
        // The day count runs from the parsed start date to today, so the expected text is computed
        // when the test runs rather than fixed.
        long days = ChronoUnit.DAYS.between(LocalDate.parse("2026-10-01"), LocalDate.now());
        assertEquals(activity.getString(R.string.di) + days + activity.getString(R.string.tian), text(activity, R.id.tv_time2));
        assertEquals(activity.getString(R.string.dzh), text(activity, R.id.tv_time_poiont));
    }

    @Test
    public void cyclesThroughDevicesAndOpensAReadingChart() {
        TimeDataActivity activity = start(1);
        assertEquals("注：数据来源于一号气象站", text(activity, R.id.tv_remind));
        RecyclerView list = activity.findViewById(R.id.rv_typ);
        assertEquals(3, list.getAdapter().getItemCount());
        // The first tap moves from the first device to the second, and the list still has three
        // rows.
        activity.findViewById(R.id.tv_change).performClick();
        assertEquals("注：数据来源于二号墒情站", text(activity, R.id.tv_remind));
        assertEquals(3, list.getAdapter().getItemCount());

        // Row 0 now belongs to the second device, so its click opens the Iot chart for TR20230002.
        IotViews.row(list, 0).performClick();
        Intent next = nextStarted(activity);
        assertEquals(TemperatureH5Activity.class.getName(), next.getComponent().getClassName());
        assertEquals("Iot", next.getStringExtra("H5Type"));
        assertEquals("TR20230002", next.getStringExtra("machCode"));

        // Two more taps move past the devices to the sources named by sjlyyhzdtqmk and then
        // sjlyuhjcjgd. The last of these fills six rows.
        activity.findViewById(R.id.tv_change).performClick();
        assertEquals(activity.getString(R.string.sjlyyhzdtqmk), text(activity, R.id.tv_remind));
        activity.findViewById(R.id.tv_change).performClick();
        assertEquals(activity.getString(R.string.sjlyuhjcjgd), text(activity, R.id.tv_remind));
        assertEquals(6, list.getAdapter().getItemCount());
    }

    @Test
    public void listsRecentFarmOperations() {
        TimeDataActivity activity = start(1);
        // Checking cb_nscz replaces the readings with two farm operation rows.
        activity.findViewById(R.id.cb_nscz).performClick();
        RecyclerView list = activity.findViewById(R.id.rv_typ);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(activity.getString(R.string.jqrnscz), text(activity, R.id.tv_remind2));
    }

    @Test
    public void showsCropTraitsAndOpensOne() {
        TimeDataActivity activity = start(1);
        activity.findViewById(R.id.cb_nyxz).performClick();
        RecyclerView list = activity.findViewById(R.id.rv_typ);
        assertEquals(2, list.getAdapter().getItemCount());
        // Only the end of the remark is checked, against the latest trait time.
        assertTrue(text(activity, R.id.tv_remind2).endsWith("2026-12-14 10:20"));
        IotViews.row(list, 0).performClick();
        Intent next = nextStarted(activity);
        assertEquals(TemperatureH5Activity.class.getName(), next.getComponent().getClassName());
        assertEquals("dataTarget", next.getStringExtra("indexCategory"));
        assertEquals("株高", next.getStringExtra("index"));
    }

    @Test
    public void opensProcessAnalysis() {
        TimeDataActivity activity = start(1);
        activity.findViewById(R.id.cb_gcfx).performClick();
        Intent next = nextStarted(activity);
        assertEquals(InternetOfThingsActivity.class.getName(), next.getComponent().getClassName());
        // The land's crop id is passed as the String "11", not as an int.
        assertEquals("11", next.getStringExtra("smallCropId"));
        assertTrue(next.getBooleanExtra("ifiot", false));
    }

    @Test
    public void growthSetupNeedsACrop() {
        // On land 9 the setup button is hidden.
        TimeDataActivity activity = start(9);
        assertEquals(View.GONE, activity.findViewById(R.id.tv_setup).getVisibility());
        // performClick runs the click listener even on a GONE view; the listener answers with the
        // qxzzw toast.
        activity.findViewById(R.id.tv_setup).performClick();
        assertEquals(activity.getString(R.string.qxzzw), latestToast());
    }
}
