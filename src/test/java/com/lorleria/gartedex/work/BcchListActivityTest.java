/*
 * Checks the pest record list, which by default covers the last seven days grouped by base. A
 * record dated today appears under one base and opens its details, and its do button marks it
 * disposed and closes the screen. With no recent record the empty page shows, and confirming the
 * range picker without dates is refused.
 */
package com.lorleria.gartedex.work;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.support.AppTestSupport;
import com.lorleria.gartedex.ui.activity.BcchDetailsActivity;
import com.lorleria.gartedex.ui.activity.BcchListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import standin.backend.Store;

import java.time.LocalDate;

/** Pest records of the last seven days (the screen's default range), by base. */
@RunWith(RobolectricTestRunner.class)
public class BcchListActivityTest extends AppTestSupport {

    private BcchListActivity open() {
        return Robolectric.buildActivity(BcchListActivity.class).setup().get();
    }

    @Test
    public void listsTheWeeksRecordsAndOpensOne() {
        loginAs("13800000001");
        // Moving stored work 2 to today puts it inside the seven-day default range; without this
        // the list is empty, as the third test shows.
        backend.store().find("works", "id", "2").addProperty("excuteTime", LocalDate.now() + " 09:00:00");
        BcchListActivity activity = open();
        ExpandableListView list = activity.findViewById(R.id.el_landchoose);
        idleUntil(() -> list.getExpandableListAdapter() != null);
        assertEquals(1, list.getExpandableListAdapter().getGroupCount());
        // Builds the first record's row from the adapter, with its click handling attached,
        // instead of finding it on screen.
        View record = list.getExpandableListAdapter().getChildView(0, 0, true, null, list);
        record.performClick();
        Intent next = nextStarted(activity);
        assertEquals(BcchDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The details screen gets the work id and is told it was opened from the list for the pest
        // type.
        assertEquals(2, next.getIntExtra("workId", 0));
        assertEquals("list", next.getStringExtra("from"));
        assertEquals("病虫草害", next.getStringExtra("fromType"));
    }

    @Test
    public void doButtonDisposesTheRecordAndCloses() {
        loginAs("13800000001");
        backend.store().find("works", "id", "2").addProperty("excuteTime", LocalDate.now() + " 09:00:00");
        BcchListActivity activity = open();
        ExpandableListView list = activity.findViewById(R.id.el_landchoose);
        idleUntil(() -> list.getExpandableListAdapter() != null);
        View record = list.getExpandableListAdapter().getChildView(0, 0, true, null, list);
        record.findViewById(R.id.rl_do).performClick();
        // The test waits for the screen to finish, then reads the disposed flag from the store.
        idleUntil(activity::isFinishing);
        assertEquals("true", Store.text(backend.store().find("works", "id", "2"), "disposed"));
    }

    @Test
    public void olderRecordsShowTheEmptyPageAndARangeNeedsDates() {
        loginAs("13800000001");
        BcchListActivity activity = open();
        idleUntil(() -> activity.findViewById(R.id.rl_work_empty).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.tv_choose_time).performClick();
        // The time range picker shows as a PopupWindow; confirming it with no dates chosen gives
        // the choose-time toast.
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        picker.getContentView().findViewById(R.id.tv_commit).performClick();
        assertEquals("请选择时间", latestToast());
    }
}
