/*
 * Robolectric tests for the stock record list. `start()` waits until both seeded records are
 * listed, then each test checks the in and out totals, copying a row's delivery text to the
 * clipboard, or narrowing the list by a date range posted on the default EventBus.
 */
package com.lorleria.gartedex.stock;

import static org.junit.Assert.assertEquals;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.mvp.model.EventBusNameIdBean;
import com.lorleria.gartedex.support.AppTestSupport;
import com.lorleria.gartedex.ui.activity.OiLibraryRecordActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OiLibraryRecordActivityTest extends AppTestSupport {

    private OiLibraryRecordActivity start() {
        loginAs("13800000001");
        OiLibraryRecordActivity activity = Robolectric.buildActivity(OiLibraryRecordActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lv_library_record);
        // The adapter must already exist when this is polled. The wait ends at exactly the two
        // seeded records.
        idleUntil(() -> list.getAdapter().getCount() == 2);
        return activity;
    }

    @Test
    public void showsInAndOutRecords() {
        OiLibraryRecordActivity activity = start();
        assertEquals("番茄", ((TextView) activity.findViewById(R.id.tv_crop)).getText().toString());
        // The totals carry the unit as a suffix: 1000 in and 200 out.
        assertEquals("1000公斤", ((TextView) activity.findViewById(R.id.tv_rstock)).getText().toString());
        assertEquals("200公斤", ((TextView) activity.findViewById(R.id.tv_cstock)).getText().toString());
    }

    @Test
    public void copiesOutRecordDeliveryText() {
        OiLibraryRecordActivity activity = start();
        ListView list = activity.findViewById(R.id.lv_library_record);
        View newest = list.getAdapter().getView(0, null, list);
        // The click goes to the row's `rl_onclick` view, which puts the record's text on the
        // system clipboard.
        newest.findViewById(R.id.rl_onclick).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("CK20261208_鄂A55555", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void filtersRecordsByDateRange() {
        OiLibraryRecordActivity activity = start();
        // A "time" bean carries the range start in `name` and the end in `id`.
        EventBusNameIdBean range = new EventBusNameIdBean();
        range.setType("time");
        range.setName("2026-11-01");
        range.setId("2026-11-30");
        EventBus.getDefault().post(range);
        ListView list = activity.findViewById(R.id.lv_library_record);
        idleUntil(() -> list.getAdapter().getCount() == 1);
        // Only one record falls in the posted range, and it is not an out record, so the out total
        // drops to 0.
        assertEquals("0公斤", ((TextView) activity.findViewById(R.id.tv_cstock)).getText().toString());
    }
}
