/*
 * Adds a grade level to crop "11" through AddCropLevelActivity and checks that an empty level name
 * is refused. start() logs in and then opens the screen with crop type 0. A good commit finishes
 * the activity, shows the R.string.tjcg toast and writes a "stockLevels" row, while a missing name
 * only shows the R.string.qsrdjmc toast.
 */
package com.lorleria.gartedex.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.support.AppTestSupport;
import com.lorleria.gartedex.ui.activity.AddCropLevelActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AddCropLevelActivityTest extends AppTestSupport {

    private AddCropLevelActivity start() {
        loginAs("13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddCropLevelActivity.class)
                .putExtra("cropInfoId", "11").putExtra("cropType", 0);
        return Robolectric.buildActivity(AddCropLevelActivity.class, intent).setup().get();
    }

    @Test
    public void addsLevelToCrop() {
        AddCropLevelActivity activity = start();
        ((EditText) activity.findViewById(R.id.tv_level_name)).setText("特级");
        ((EditText) activity.findViewById(R.id.et_addlevel_direction)).setText("单果300克以上");
        activity.findViewById(R.id.tv_level_commit).performClick();
        // The activity finishing marks the server's answer as handled, so the toast and the stored
        // row can be checked next.
        idleUntil(activity::isFinishing);
        assertEquals(activity.getString(R.string.tjcg), latestToast());
        assertEquals("单果300克以上", backend.store().find("stockLevels", "name", "特级").get("description").getAsString());
    }

    @Test
    public void needsLevelName() {
        AddCropLevelActivity activity = start();
        activity.findViewById(R.id.tv_level_commit).performClick();
        assertEquals(activity.getString(R.string.qsrdjmc), latestToast());
        // Five rows is the count this check expects from the seeded data, so the store is
        // unchanged by the refused commit.
        assertTrue(backend.store().rows("stockLevels").size() == 5);
    }
}
