/*
 * Robolectric tests for RecoveryFirstActivity, the harvest home screen. It shows the harvest count
 * and a button that starts a new harvest. Its count label opens a list in WorkorderListActivity,
 * and a list row opens RecoveryDetailActivity. Each test saves the two recovery permissions to
 * preferences before building the screen, and the start button is expected to be visible with
 * them.
 */
package com.lorleria.gartedex.stock;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gartedex.utils.PreferenceListUtils;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.support.AppTestSupport;
import com.lorleria.gartedex.ui.activity.RecoveryActivity;
import com.lorleria.gartedex.ui.activity.RecoveryDetailActivity;
import com.lorleria.gartedex.ui.activity.RecoveryFirstActivity;
import com.lorleria.gartedex.ui.activity.WorkorderListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class RecoveryFirstActivityTest extends AppTestSupport {

    @Test
    public void showsLatestHarvestsAndStartsNewOne() {
        loginAs("13800000001");
        // Saves the permissions under list "permission" in preference file "config" before the
        // build, because the screen reads them while it is set up.
        PreferenceListUtils.saveStringList(context(), "config", "permission", Arrays.asList("app:farmwork:recovery", "app:farmwork:recovery:auto"));
        RecoveryFirstActivity activity = Robolectric.buildActivity(RecoveryFirstActivity.class).setup().get();
        TextView total = activity.findViewById(R.id.tv_recovery_total);
        // The total label shows all four seeded harvests.
        idleUntil(() -> total.getText().toString().equals("全部4条"));
        View start = activity.findViewById(R.id.iv_recovery);
        assertEquals(View.VISIBLE, start.getVisibility());
        start.performClick();
        assertEquals(RecoveryActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void allHarvestsListOpensAndARowShowsItsDetail() {
        loginAs("13800000001");
        PreferenceListUtils.saveStringList(context(), "config", "permission", Arrays.asList("app:farmwork:recovery", "app:farmwork:recovery:auto"));
        RecoveryFirstActivity first = Robolectric.buildActivity(RecoveryFirstActivity.class).setup().get();
        TextView total = first.findViewById(R.id.tv_recovery_total);
        idleUntil(() -> total.getText().toString().equals("全部4条"));
        // Clicking the total label is what opens the full list.
        total.performClick();
        WorkorderListActivity list = Robolectric.buildActivity(WorkorderListActivity.class, nextStarted(first)).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_workorder);
        idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 4);
        // RecyclerView creates view holders only during layout. Without this exact measure and
        // layout at 480×1600, `findViewHolderForAdapterPosition(0)` would return null.
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 1600);
        View newest = rows.findViewHolderForAdapterPosition(0).itemView;
        // Position 0 is the newest harvest, the same crop the entry tests save.
        assertEquals("蔬菜-番茄", ((TextView) newest.findViewById(R.id.tv_title)).getText().toString());
        newest.performClick();
        Intent open = nextStarted(list);
        assertEquals(RecoveryDetailActivity.class.getName(), open.getComponent().getClassName());
        RecoveryDetailActivity detail = Robolectric.buildActivity(RecoveryDetailActivity.class, open).setup().get();
        TextView crop = detail.findViewById(R.id.tv_recovery_crop);
        // The detail loads after setup, so the crop text is awaited before the customer is read.
        idleUntil(() -> crop.getText().toString().equals("蔬菜-番茄"));
        assertEquals("城东菜市场", ((TextView) detail.findViewById(R.id.tv_recovery_customer)).getText().toString());
    }
}
