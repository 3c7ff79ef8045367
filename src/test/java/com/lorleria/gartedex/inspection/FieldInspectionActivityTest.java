/*
 * Robolectric tests for the two list screens that lead into field work, the inspection overview
 * and the data-collection overview. Each test logs in and saves a permission list under the
 * "config" preference key "permission" before building the activity. Each then waits for the
 * screen's lists and checks their row counts and totals. The icon tap is checked for the activity
 * it starts or the toast it shows instead.
 */
package com.lorleria.gartedex.inspection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;

import com.gartedex.utils.PreferenceListUtils;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.support.AppTestSupport;
import com.lorleria.gartedex.ui.activity.DataCollectionActivity;
import com.lorleria.gartedex.ui.activity.DataCollectionFirstActivity;
import com.lorleria.gartedex.ui.activity.FieldInspectionActivity;
import com.lorleria.gartedex.ui.activity.FieldInspectionOrderActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class FieldInspectionActivityTest extends AppTestSupport {

    @Test
    public void showsLatestInspectionsAndOpensDispatch() {
        loginAs("13800000001");
        // Saved before buildActivity, since the screen is created afterwards and reads the
        // permission list only from then on.
        PreferenceListUtils.saveStringList(context(), "config", "permission",
                Arrays.asList("app:farmwork:land:dispatch", "app:farmwork:land:auto"));
        FieldInspectionActivity activity = Robolectric.buildActivity(FieldInspectionActivity.class).setup().get();
        // The sample data holds one finished and one unfinished inspection, and the two totals
        // below must agree with those counts.
        idleUntil(() -> Views.rows(activity, R.id.rv_finished) == 1 && Views.rows(activity, R.id.rv_nofinish) == 1);
        assertEquals("全部1条", Views.text(activity, R.id.tv_fieldinspection_finished_total));
        assertEquals("全部1条", Views.text(activity, R.id.tv_fieldinspection_nofinish_total));
        ((android.view.View) Views.find(activity, R.id.iv_fieldinspectionorder)).performClick();
        // With the dispatch permission, the order icon starts the order screen.
        assertEquals(FieldInspectionOrderActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void visitorCannotDispatchAndHearsTheGuide() {
        // This account also has the dispatch permission in its list, yet it is refused. The
        // refusal therefore depends on the signed-in account and not on the list alone.
        loginAs("13800000002");
        PreferenceListUtils.saveStringList(context(), "config", "permission", Arrays.asList("app:farmwork:land:dispatch"));
        FieldInspectionActivity activity = Robolectric.buildActivity(FieldInspectionActivity.class).setup().get();
        idleUntil(() -> Views.rows(activity, R.id.rv_finished) >= 0);
        ((android.view.View) Views.find(activity, R.id.iv_fieldinspectionorder)).performClick();
        assertEquals(activity.getString(R.string.syzhwf), latestToast());
        // A refused tap only shows R.string.syzhwf and starts nothing.
        assertNull(nextStarted(activity));
        assertEquals(View.VISIBLE, ((View) Views.find(activity, R.id.iv_main_d)).getVisibility());
        // Gives ShadowMediaPlayer media info for any source, so that the guide's audio can be set
        // up under Robolectric when the guide icon is clicked.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        ((android.view.View) Views.find(activity, R.id.iv_main_d)).performClick();
        idleUntil(() -> Views.inLatestDialog("田间巡检：农事工作介绍") != null);
    }

    @Test
    public void dataCollectionShowsLatestOrdersAndOpensNewCollection() {
        loginAs("13800000001");
        // Only the gather permission is saved here, which is enough to open a new collection from
        // the icon.
        PreferenceListUtils.saveStringList(context(), "config", "permission", Arrays.asList("app:farmwork:gather:auto"));
        DataCollectionFirstActivity activity = Robolectric.buildActivity(DataCollectionFirstActivity.class).setup().get();
        // The sample data holds one crop collection and no environment collection.
        idleUntil(() -> Views.rows(activity, R.id.rv_crop_datacollection) == 1 && Views.rows(activity, R.id.rv_evevironment_datacollection) == 0);
        ((android.view.View) Views.find(activity, R.id.iv_datacollection)).performClick();
        Intent next = nextStarted(activity);
        assertEquals(DataCollectionActivity.class.getName(), next.getComponent().getClassName());
    }
}
