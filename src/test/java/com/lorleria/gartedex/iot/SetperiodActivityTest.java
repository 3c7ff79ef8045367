/*
 * Exercises SetperiodActivity, which shows a land's crop with a sowing date and a start and end
 * date for each growth stage taken from the store's cropGrowthPeriods. Picking the first stage's
 * start date fills in the remaining dates by each stage's length in days, so one pick lays out the
 * whole timeline. The tests also check that missing, future or unfilled dates are refused with a
 * toast. A valid save writes all stages to cropMonitorings, sets RESULT_OK and finishes. start()
 * waits for the stage list to get an adapter. row() inflates a fresh view from that adapter on
 * every call, so assertions see the adapter's current data rather than stale on-screen children.
 */
package com.lorleria.gartedex.iot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.gartedex.utils.DateUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.support.AppTestSupport;
import com.lorleria.gartedex.ui.activity.SetperiodActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SetperiodActivityTest extends AppTestSupport {

    /** As TimeDataActivity's growth-period setup opens it (for result 1001). */
    private SetperiodActivity start(int landId, int cropId, int cropBigId, String cropName, String cropBigName) {
        loginAs("13800000001");
        Intent intent = new Intent(context(), SetperiodActivity.class).putExtra("farmId", 1).putExtra("landId", landId)
                .putExtra("cropId", cropId).putExtra("cropBigId", cropBigId).putExtra("FarmName", "东湖基地")
                .putExtra("LandName", "一号地").putExtra("cropName", cropName).putExtra("cropBigName", cropBigName);
        SetperiodActivity activity = Robolectric.buildActivity(SetperiodActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.rv_period);
        // Waits until the list has an adapter, which row() and getCount() depend on.
        idleUntil(() -> list.getAdapter() != null);
        return activity;
    }

    private SetperiodActivity startRice() {
        // Land 2 with cropId 21 has no stored timeline, so its dates start empty and refused saves
        // can be checked against an empty table. Land 1 in savesTheStages already has one.
        return start(2, 21, 2, "水稻", "粮食");
    }

    private static View row(SetperiodActivity activity, int position) {
        ListView list = activity.findViewById(R.id.rv_period);
        // A null convertView makes the adapter inflate and bind a new row for the current item, so
        // a date change made since the last call shows up.
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheCropStages() {
        SetperiodActivity activity = startRice();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_bzrq).getVisibility());
        // tv_bzrq is looked up from the whole decor view. The first match is the header label, not
        // the rows that reuse the id.
        assertEquals(activity.getString(R.string.bzsj), text(activity.getWindow().getDecorView(), R.id.tv_bzrq));
        assertEquals(3, ((ListView) activity.findViewById(R.id.rv_period)).getAdapter().getCount());
        assertEquals("*苗期：", text(row(activity, 0), R.id.tv_bzrq));
        // There is no stored timeline, so the first stage's start date is blank.
        assertEquals("", text(row(activity, 0), R.id.tv_startdata));
    }

    @Test
    public void fillsTheTimelineFromOnePickedDate() {
        SetperiodActivity activity = startRice();
        String today = DateUtil.formatNow("yyyy-MM-dd");
        activity.findViewById(R.id.tv_bzrq_input).performClick();
        // Confirming the picker without moving a wheel picks today's date.
        IotViews.confirmPicker(activity);
        assertEquals(today, ((TextView) activity.findViewById(R.id.tv_bzrq_input)).getText().toString());

        row(activity, 0).findViewById(R.id.tv_startdata).performClick();
        IotViews.confirmPicker(activity);
        assertEquals(today, text(row(activity, 0), R.id.tv_startdata));
        // Stage 0 ends 20 days after its start. Stage 1 starts the next day and ends 30 days after
        // that. With the start as day 0, the dates are day 20, day 21 and day 51.
        assertEquals(DateUtil.addDays(today, 20), text(row(activity, 0), R.id.tv_enddata));
        assertEquals(DateUtil.addDays(today, 21), text(row(activity, 1), R.id.tv_startdata));
        assertEquals(DateUtil.addDays(DateUtil.addDays(today, 21), 30), text(row(activity, 1), R.id.tv_enddata));
    }

    @Test
    public void savesTheStages() {
        SetperiodActivity activity = start(1, 11, 1, "番茄", "蔬菜");
        // Land 1's stored timeline fills in the sowing date when the screen opens.
        assertEquals("2026-10-01", ((TextView) activity.findViewById(R.id.tv_bzrq_input)).getText().toString());
        // Sets the last stage's end date to today; the saved record below must carry that date.
        row(activity, 2).findViewById(R.id.tv_enddata).performClick();
        IotViews.confirmPicker(activity);
        activity.findViewById(R.id.tv_sure).performClick();
        // The activity finishes only after a successful save, so this wait is the save signal.
        idleUntil(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(activity.getString(R.string.szcg), latestToast());

        JsonObject saved = backend.store().find("cropMonitorings", "landId", "1");
        JsonArray details = saved.getAsJsonArray("detailDtos");
        assertEquals(3, details.size());
        assertEquals(DateUtil.formatNow("yyyy-MM-dd"), details.get(2).getAsJsonObject().get("endDate").getAsString());
        // Only one cropMonitorings row exists after the save, so saving land 1 did not add a
        // second record.
        assertEquals(1, backend.store().rows("cropMonitorings").size());
    }

    @Test
    public void refusesMissingOrFutureDates() {
        SetperiodActivity activity = startRice();
        // With no sowing date picked, the commit is refused before any stage is checked.
        activity.findViewById(R.id.tv_sure).performClick();
        assertEquals(activity.getString(R.string.qxzbzsj), latestToast());

        activity.findViewById(R.id.tv_bzrq_input).performClick();
        com.contrarywind.view.WheelView year = IotViews.wheel(activity.getWindow().getDecorView());
        // Moving the year wheel forward by one item picks a date a year ahead, which the activity
        // refuses with a toast.
        year.setCurrentItem(year.getCurrentItem() + 1);
        IotViews.confirmPicker(activity);
        assertEquals(activity.getString(R.string.bzsjbnxzwlsj), latestToast());

        activity.findViewById(R.id.tv_bzrq_input).performClick();
        // Today is accepted as the sowing date. The commit then fails on the first stage, which
        // has no dates yet, and the toast names that stage.
        IotViews.confirmPicker(activity);
        activity.findViewById(R.id.tv_sure).performClick();
        assertEquals(activity.getString(R.string.qtx) + "苗期", latestToast());
        // None of the refused commits stored a row for land 2.
        assertTrue(backend.store().rows("cropMonitorings", r -> r.get("landId").getAsInt() == 2).isEmpty());
    }

    @Test
    public void setsTheDatesOfASingleStageTimeline() {
        // Index 2 is removed before index 1 so that the first removal does not shift the second;
        // this leaves rice with only its first stage.
        JsonArray stages = backend.store().find("cropGrowthPeriods", "categoryId", "21").getAsJsonArray("infos");
        stages.remove(2);
        stages.remove(1);
        SetperiodActivity activity = startRice();
        String today = DateUtil.formatNow("yyyy-MM-dd");
        assertEquals(1, ((ListView) activity.findViewById(R.id.rv_period)).getAdapter().getCount());

        row(activity, 0).findViewById(R.id.tv_startdata).performClick();
        IotViews.confirmPicker(activity);
        assertEquals(today, text(row(activity, 0), R.id.tv_startdata));
        // With a single stage, picking its start still sets its end 20 days later, and there is no
        // following row to fill.
        assertEquals(DateUtil.addDays(today, 20), text(row(activity, 0), R.id.tv_enddata));
    }
}
