/*
 * Drives the harvest-to-store confirmation screen against the backend that AppTestSupport starts.
 * start() logs in a seeded user, builds the activity and runs the main looper until the list has
 * rows. Each test then reads rows, posts a search keyword on EventBus, or types a quantity and
 * confirms. The confirm test then checks the backend's store.
 */
package com.lorleria.gartedex.stock;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.support.AppTestSupport;
import com.lorleria.gartedex.ui.activity.RecoveryOiLibrarySureActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecoveryOiLibrarySureActivityTest extends AppTestSupport {

    private ListView start() {
        loginAs("13800000001");
        RecoveryOiLibrarySureActivity activity = Robolectric.buildActivity(RecoveryOiLibrarySureActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lv_recovery_oilibrary);
        // The adapter is set only after the background load answers, so the null check must come
        // first. Waiting for a non-empty count also keeps getView(0, ...) in the tests from
        // running on an empty list.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return list;
    }

    @Test
    public void listsHarvestsWaitingForStore() {
        ListView list = start();
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("鄂A12345", ((TextView) row.findViewById(R.id.tv_recoverysure_carnum)).getText().toString());
        assertEquals("东湖基地_二号地", ((TextView) row.findViewById(R.id.tv_recoverysure_landname)).getText().toString());
    }

    @Test
    public void searchesHarvestsByKeyword() {
        ListView list = start();
        // The screen takes a plain String event as its keyword. Of the two listed harvests, only
        // the second plate starts with 鄂B, so the count drops from 2 to 1.
        EventBus.getDefault().post("鄂B");
        idleUntil(() -> list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("鄂B67890", ((TextView) row.findViewById(R.id.tv_recoverysure_carnum)).getText().toString());
    }

    @Test
    public void confirmsHarvestIntoStore() {
        ListView list = start();
        // populateItems lays out real child rows, so getChildAt(0) returns a row whose EditText
        // and button can be used.
        shadowOf(list).populateItems();
        View row = list.getChildAt(0);
        ((EditText) row.findViewById(R.id.et_recoverysure_rkl)).setText("490");
        row.findViewById(R.id.tv_recoverysure_sure).performClick();
        idleUntil(() -> list.getAdapter().getCount() == 1);
        // Confirming row 0 with 490 should mark harvest record 2 as imported and set grade 3's
        // stock to 490. The list shrinking to one row shows the request has answered.
        assertEquals(true, backend.store().find("harvestRecords", "id", "2").get("imported").getAsBoolean());
        assertEquals("490", backend.store().find("stockGrades", "id", "3").get("stock").getAsString());
    }
}
