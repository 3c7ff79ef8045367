/*
 * Robolectric tests for OiLibraryCommitOutActivity, the stock-out screen opened from the overview.
 * `start()` logs in, builds the screen and waits until its prefilled crop and level appear. The
 * tests then commit an out record and check the grade's stock, choose a livestock crop through
 * CropChooseActivity, and check the refusal toasts for a missing or zero quantity.
 */
package com.lorleria.gartedex.stock;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.support.AppTestSupport;
import com.lorleria.gartedex.ui.activity.CropChooseActivity;
import com.lorleria.gartedex.ui.activity.OiLibraryCommitOutActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OiLibraryCommitOutActivityTest extends AppTestSupport {

    private static String text(OiLibraryCommitOutActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The login happens inside `start()`, before the build, because the prefill loads while the
     * activity is being set up.
     */
    private OiLibraryCommitOutActivity start() {
        loginAs("13800000001");
        OiLibraryCommitOutActivity activity = Robolectric.buildActivity(OiLibraryCommitOutActivity.class).setup().get();
        idleUntil(() -> text(activity, R.id.tv_oilibcommit_cropname).equals("蔬菜_番茄") && text(activity, R.id.tv_oilibcommit_croplevel).equals("一级"));
        return activity;
    }

    @Test
    public void submitsStockOutRecord() {
        OiLibraryCommitOutActivity activity = start();
        ((EditText) activity.findViewById(R.id.et_rukuorchuku_num)).setText("200");
        ((EditText) activity.findViewById(R.id.tv_price)).setText("6");
        activity.findViewById(R.id.tv_oilibcommit_commit).performClick();
        StockViews.tapInDialog(activity.getString(R.string.qd));
        idleUntil(() -> backend.store().rows("stockRecords").size() == 3);
        // The seeded store already has a "ck" row, so the filter also needs price "6" to single
        // out the new one.
        List<JsonObject> added = backend.store().rows("stockRecords", row -> row.get("label").getAsString().equals("ck")
                && row.get("price").getAsString().equals("6"));
        assertEquals("200", added.get(0).get("harvestQuatity").getAsString());
        // Stock goes from the seeded 1200 down to 1000 after 200 are taken out.
        assertEquals("1000", backend.store().find("stockGrades", "id", "1").get("stock").getAsString());
    }

    @Test
    public void choosesLivestockCropAndItsTypeThroughChooser() {
        OiLibraryCommitOutActivity activity = start();
        activity.findViewById(R.id.tv_oilibcommit_cropname).performClick();
        Intent choose = nextStarted(activity);
        // The chooser gets the int extra "isout" set to 10. The default 0 would show the extra was
        // missing.
        assertEquals(10, choose.getIntExtra("isout", 0));
        CropChooseActivity chooser = Robolectric.buildActivity(CropChooseActivity.class, choose).setup().get();
        ListView left = chooser.findViewById(R.id.lv_cropchoose_left);
        // The wait needs all 4 left categories, because position 3 is clicked next.
        idleUntil(() -> left.getAdapter() != null && left.getAdapter().getCount() == 4);
        // The left rows are selected through their checkbox view, not the row itself.
        left.getAdapter().getView(3, null, left).findViewById(R.id.cb_cropchoose_left).performClick();
        ListView right = chooser.findViewById(R.id.lv_cropchoose_right);
        right.getAdapter().getView(0, null, right).performClick();
        shadowOf(activity).receiveResult(choose, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        assertEquals("牲畜_生猪", text(activity, R.id.tv_oilibcommit_cropname));
        RadioButton commodity = activity.findViewById(R.id.rb_sps);
        // After a livestock crop is chosen, the `rb_sps` radio button becomes checked. The wait
        // polls it because the check does not come at once.
        idleUntil(commodity::isChecked);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_oilibcommit_croptype).getVisibility());
        // For this crop the type row shows, but the `rb_zs` option is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.rb_zs).getVisibility());
    }

    @Test
    public void checksOutQuantity() {
        OiLibraryCommitOutActivity activity = start();
        activity.findViewById(R.id.tv_oilibcommit_commit).performClick();
        // An empty quantity gets `qsrcksl`, and "0" gets `cklbdw0`: two separate toasts.
        assertEquals(activity.getString(R.string.qsrcksl), latestToast());
        ((EditText) activity.findViewById(R.id.et_rukuorchuku_num)).setText("0");
        activity.findViewById(R.id.tv_oilibcommit_commit).performClick();
        assertEquals(activity.getString(R.string.cklbdw0), latestToast());
    }
}
