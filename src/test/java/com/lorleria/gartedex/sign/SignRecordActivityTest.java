/*
 * Checks the sign record list, opened with "from", "farmname" and "baselandId" extras. Each test
 * waits for the first load, opens the time filter and picks a range through Popups, then reads
 * record rows through the list adapter, skipping the filter header. A row shows name, minutes,
 * sign-in and sign-out times, and a link that opens TrackActivity for that worker, farm and date.
 * From the home entry the list can also be narrowed to one worker.
 */
package com.lorleria.gartedex.sign;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.support.AppTestSupport;
import com.lorleria.gartedex.ui.activity.SignRecordActivity;
import com.lorleria.gartedex.ui.activity.TrackActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignRecordActivityTest extends AppTestSupport {

    @Before
    public void login() {
        loginAs("13800000001");
    }

    /**
     * The extras give the entry, the base name and the base id; the staff test passes an empty id
     * with the all-bases name.
     */
    private SignRecordActivity open(String from, String farmName, String farmId) {
        Intent intent = new Intent(context(), SignRecordActivity.class)
                .putExtra("from", from).putExtra("farmname", farmName).putExtra("baselandId", farmId);
        return Robolectric.buildActivity(SignRecordActivity.class, intent).setup().get();
    }

    /** The record row at this position (below the filter header). */
    private static View row(SignRecordActivity activity, int position) {
        ListView list = activity.findViewById(R.id.lv_signrecord);
        // Shifts the position past the list's header views, so position 0 is the first record row
        // and not the filter header.
        return list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list);
    }

    private static int rows(SignRecordActivity activity) {
        ListAdapter adapter = ((ListView) activity.findViewById(R.id.lv_signrecord)).getAdapter();
        // The adapter count includes one entry besides the records, so one is subtracted; a range
        // with no record still yields one row, the placeholder showing the empty layout.
        return adapter.getCount() - 1;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void listsStaffRecordsOfThePast30DaysAndOpensATrack() {
        SignRecordActivity activity = open("人员管理", "所有基地", "");
        // The default range has no record for the staff view, so the single row shows the empty
        // layout.
        idleUntil(() -> rows(activity) == 1 && row(activity, 0).findViewById(R.id.ll_empty_tracklist).getVisibility() == View.VISIBLE);

        activity.findViewById(R.id.ll_sign_time).performClick();
        // The third time tag widens the range enough to reach both seeded records.
        Popups.chooseTimeTag(2);
        idleUntil(() -> rows(activity) == 2);

        assertEquals("陈刚", text(row(activity, 0), R.id.tv_tracklist_name));
        // The second row carries the name, minutes and both times of the seeded record for this
        // worker.
        View li = row(activity, 1);
        assertEquals("李明", text(li, R.id.tv_tracklist_name));
        assertEquals("420分钟", text(li, R.id.tv_tracklist_hour));
        assertEquals("08:00:00", text(li, R.id.tv_tracklist_signintime));
        assertEquals("17:00:00", text(li, R.id.tv_tracklist_signouttime));
        // The trail link starts TrackActivity with the worker id, the farm id and the record's
        // date as extras.
        li.findViewById(R.id.tv_looktrail).performClick();
        Intent track = nextStarted(activity);
        assertEquals(TrackActivity.class.getName(), track.getComponent().getClassName());
        assertEquals("101", track.getStringExtra("id"));
        assertEquals("1", track.getStringExtra("farmId"));
        assertEquals("2026-12-10", track.getStringExtra("date"));
    }

    @Test
    public void filtersByWorkerOnTheHomeList() {
        // Home entry on base 2: one row loads first, and the wider range then shows the first
        // worker's name.
        SignRecordActivity activity = open("首页", "西山基地", "2");
        idleUntil(() -> rows(activity) == 1);
        activity.findViewById(R.id.ll_sign_time).performClick();
        Popups.chooseTimeTag(2);
        idleUntil(() -> text(row(activity, 0), R.id.tv_tracklist_name).equals("陈刚"));

        activity.findViewById(R.id.ll_sign_name).performClick();
        // Row 1 of the name menu filters to one worker; the header shows that name and the first
        // row's name field is empty.
        Popups.chooseRow(1);
        idleUntil(() -> ((TextView) activity.findViewById(R.id.tv_tracklist_headname)).getText().toString().equals("李明")
                && text(row(activity, 0), R.id.tv_tracklist_name).isEmpty());
    }

    @Test
    public void aCustomRangeMayStartOnItsEndDay() {
        SignRecordActivity activity = open("人员管理", "所有基地", "");
        activity.findViewById(R.id.ll_sign_time).performClick();
        // Picks the end date first and then the same day as the start; the start field keeps that
        // date, so a one-day range is accepted and committing it loads the record on that day.
        Popups.pickDate(R.id.tv_timedialog_end, 2026, 12, 10);
        Popups.pickDate(R.id.tv_timedialog_start, 2026, 12, 10);
        assertEquals("2026-12-10", text(Popups.latest().getContentView(), R.id.tv_timedialog_start));
        Popups.latest().getContentView().findViewById(R.id.tv_commit).performClick();
        idleUntil(() -> rows(activity) == 1 && text(row(activity, 0), R.id.tv_tracklist_name).equals("李明"));
    }
}
