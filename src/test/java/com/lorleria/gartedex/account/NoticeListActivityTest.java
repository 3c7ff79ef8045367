/*
 * Robolectric tests of the notice list. They check that the logged-in user's notices appear newest
 * first with an unread marker, and that tapping one opens its report. They also check time labels
 * for this year and for today, and that pulling up loads a further page.
 */
package com.lorleria.gartedex.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.support.AppTestSupport;
import com.lorleria.gartedex.ui.activity.NoticeListActivity;
import com.lorleria.gartedex.ui.activity.ReportH5Activity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.time.LocalDate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NoticeListActivityTest extends AppTestSupport {

    @Before
    public void loggedIn() {
        loginAs("13800000001");
    }

    private NoticeListActivity open() {
        return Robolectric.buildActivity(NoticeListActivity.class, new Intent()).setup().get();
    }

    @Test
    public void myNoticesShowNewestFirstAndOpenTheirReport() {
        NoticeListActivity notices = open();
        RecyclerView list = notices.findViewById(R.id.rv_notice);
        idleUntil(() -> list.getAdapter().getItemCount() == 2);
        String shown = Ui.shown(list);
        // The November notice must come before the October one in the shown text, and no text
        // containing 访客 may appear.
        assertEquals(shown.indexOf("11月农事报告已生成") < shown.indexOf("10月农事报告已生成"), true);
        assertFalse(shown.contains("访客"));
        TextView unread = list.getChildAt(0).findViewById(R.id.tv_title);
        TextView read = list.getChildAt(1).findViewById(R.id.tv_title);
        // An unread notice carries a right-hand compound drawable; a read one has none.
        assertNotNull(unread.getCompoundDrawables()[2]);
        assertNull(read.getCompoundDrawables()[2]);

        list.getChildAt(0).performClick();
        Intent report = nextStarted(notices);
        assertEquals(ReportH5Activity.class.getName(), report.getComponent().getClassName());
        // The report screen receives the year-month, the report id and the notice text as string
        // extras.
        assertEquals("2026-11", report.getStringExtra("m"));
        assertEquals("2", report.getStringExtra("reportId"));
        assertEquals("11月农事报告已生成", report.getStringExtra("content"));
    }

    @Test
    public void eachNoticeShowsItsOwnTime() {
        // Only the end of each label is checked.
        RecyclerView list = open().findViewById(R.id.rv_notice);
        idleUntil(() -> list.getChildCount() == 2);
        // this year's notices leave the year out
        assertTrue(((TextView) list.getChildAt(0).findViewById(R.id.tv_time)).getText().toString().endsWith("12-01 08:00"));
        assertTrue(((TextView) list.getChildAt(1).findViewById(R.id.tv_time)).getText().toString().endsWith("11-01 08:00"));
    }

    @Test
    public void pullingUpLoadsTheNextPage() {
        // Nine notices from one month join the two already there, eleven in all. The first page
        // holds eight, so load-more must bring the remaining three.
        for (int day = 1; day <= 9; day++) {
            JsonObject row = new JsonObject();
            row.addProperty("userId", 1);
            row.addProperty("month", 9);
            row.addProperty("content", "9月第" + day + "条");
            row.addProperty("isCheck", 1);
            row.addProperty("createDate", "2026-09-0" + day + " 08:00:00");
            backend.store().insert("notices", row);
        }
        NoticeListActivity notices = open();
        RecyclerView list = notices.findViewById(R.id.rv_notice);
        SmartRefreshLayout refresh = notices.findViewById(R.id.refreshLayout);
        idleUntil(() -> list.getAdapter().getItemCount() == 8);
        // Waits for the first refresh to finish, so the load-more starts from an idle layout.
        idleUntil(() -> !refresh.isRefreshing());
        refresh.autoLoadMore();
        idleUntil(() -> list.getAdapter().getItemCount() == 11);
        // Ordered newest first, the earliest added notice is last of the eleven, so it appears
        // only after the second page loads.
        assertEquals(true, Ui.shown(list).contains("9月第1条"));
    }

    @Test
    public void aNoticeFromTodayShowsOnlyItsTime() {
        // Moving notice 2 to today makes its label just hours and minutes; as the newest notice,
        // it sits first.
        backend.store().find("notices", "id", "2").addProperty("createDate", LocalDate.now() + " 09:30:00");
        RecyclerView list = open().findViewById(R.id.rv_notice);
        idleUntil(() -> list.getChildCount() == 2);
        assertEquals("09:30", ((TextView) list.getChildAt(0).findViewById(R.id.tv_time)).getText().toString());
    }
}
