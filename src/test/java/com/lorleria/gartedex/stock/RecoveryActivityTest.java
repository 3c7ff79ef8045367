/*
 * Robolectric tests for RecoveryActivity, the harvest entry form. The tests check that the form
 * prefills from the last harvest, and that a commit saves a harvestRecords row. The row is
 * followed through SubmitRecordActivity and RecoveryDetailActivity. Other tests cover choosing a
 * crop of the land and its level, the live net-weight sum, the toasts that refuse a missing farm
 * or quantity, and attaching an album photo. Each test logs in before `start()`, because the form
 * loads its prefill while it is being set up.
 */
package com.lorleria.gartedex.stock;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.support.AppTestSupport;
import com.lorleria.gartedex.ui.activity.CropChooseActivity;
import com.lorleria.gartedex.ui.activity.RecoveryActivity;
import com.lorleria.gartedex.ui.activity.RecoveryDetailActivity;
import com.lorleria.gartedex.ui.activity.ShowImgActivity;
import com.lorleria.gartedex.ui.activity.SubmitRecordActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecoveryActivityTest extends AppTestSupport {

    private RecoveryActivity start() {
        return Robolectric.buildActivity(RecoveryActivity.class).setup().get();
    }

    private static String text(RecoveryActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void prefillsFromLastHarvestRecord() {
        loginAs("13800000001");
        RecoveryActivity activity = start();
        // The level is the last prefilled field checked here, so the wait is keyed on it before
        // the land and crop are read.
        idleUntil(() -> text(activity, R.id.tv_crop_level).equals("一级"));
        assertEquals("东湖基地", text(activity, R.id.tv_recovery_land));
        assertEquals("一号地", text(activity, R.id.tv_recovery_land_name));
        assertEquals("蔬菜_番茄", text(activity, R.id.tv_choosecrop));
    }

    @Test
    public void submitsHarvestRecord() {
        loginAs("13800000001");
        RecoveryActivity activity = start();
        idleUntil(() -> text(activity, R.id.tv_crop_level).equals("一级"));
        ((EditText) activity.findViewById(R.id.et_recovery_num)).setText("150");
        ((EditText) activity.findViewById(R.id.et_recovery_price)).setText("5.5");
        activity.findViewById(R.id.tv_recovery_commit).performClick();
        StockViews.tapInDialog(activity.getString(R.string.qd));
        // A successful commit finishes the form. The wait keys on that before it reads the toast
        // and the store.
        idleUntil(activity::isFinishing);
        assertEquals(activity.getString(R.string.tjcg), latestToast());
        List<JsonObject> saved = backend.store().rows("harvestRecords", row -> row.get("harvestQuatity").getAsString().equals("150"));
        // Exactly one saved row has quantity 150, so the commit did not save twice.
        assertEquals(1, saved.size());
        Intent result = nextStarted(activity);
        assertEquals(SubmitRecordActivity.class.getName(), result.getComponent().getClassName());
        // The result screen gets the saved row's id as an int extra.
        assertEquals(saved.get(0).get("id").getAsInt(), result.getIntExtra("id", 0));
        SubmitRecordActivity submitted = Robolectric.buildActivity(SubmitRecordActivity.class, result).setup().get();
        submitted.findViewById(R.id.tv_submit_detail).performClick();
        // The detail screen is built from the intent started by the result screen's detail button.
        RecoveryDetailActivity detail = Robolectric.buildActivity(RecoveryDetailActivity.class, nextStarted(submitted)).setup().get();
        // The count text only has to start with "150", so a unit or other suffix may follow.
        idleUntil(() -> ((TextView) detail.findViewById(R.id.tv_recovery_count)).getText().toString().startsWith("150"));
        assertEquals("蔬菜-番茄", ((TextView) detail.findViewById(R.id.tv_recovery_crop)).getText().toString());
        assertEquals("5.5", saved.get(0).get("price").getAsString());
        // Harvest rows store their ids as ints, unlike the string ids in stock records.
        assertEquals(11, saved.get(0).get("cropInfoId").getAsInt());
        assertEquals(1, saved.get(0).get("categoryLevelId").getAsInt());
        assertEquals(1, saved.get(0).get("farmId").getAsInt());
    }

    @Test
    public void choosesCropOfTheLandAndItsLevel() {
        loginAs("13800000001");
        RecoveryActivity activity = start();
        idleUntil(() -> text(activity, R.id.tv_crop_level).equals("一级"));
        activity.findViewById(R.id.tv_choosecrop).performClick();
        Intent choose = nextStarted(activity);
        // The chooser is limited to the crops of the land, passed as the string extra "landId"
        // with value "1".
        assertEquals("1", choose.getStringExtra("landId"));
        CropChooseActivity chooser = Robolectric.buildActivity(CropChooseActivity.class, choose).setup().get();
        ListView right = chooser.findViewById(R.id.lv_cropchoose_right);
        idleUntil(() -> right.getAdapter() != null);
        right.getAdapter().getView(0, null, right).performClick();
        shadowOf(activity).receiveResult(choose, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        assertEquals("蔬菜_番茄", text(activity, R.id.tv_choosecrop));
        idleUntil(() -> {
            // The click is repeated until a level popup exists, because one click may come before
            // it can open.
            activity.findViewById(R.id.tv_crop_level).performClick();
            return shadowOf(activity.getApplication()).getLatestPopupWindow() != null;
        });
        ExpandableListView levels = shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.el_croplevel);
        levels.getExpandableListAdapter().getGroupView(0, false, null, levels).findViewById(R.id.tv_group_name).performClick();
        ((EditText) activity.findViewById(R.id.et_recovery_num)).setText("88");
        activity.findViewById(R.id.tv_recovery_commit).performClick();
        StockViews.tapInDialog(activity.getString(R.string.qd));
        idleUntil(activity::isFinishing);
        JsonObject saved = backend.store().rows("harvestRecords", row -> row.get("harvestQuatity").getAsString().equals("88")).get(0);
        assertEquals(11, saved.get("cropInfoId").getAsInt());
        assertEquals(1, saved.get("categoryLevelId").getAsInt());
    }

    @Test
    public void derivesNetWeightFromGrossTareAndDeductionRate() {
        loginAs("13800000001");
        RecoveryActivity activity = start();
        ((EditText) activity.findViewById(R.id.et_recovery_mlx_maozhong)).setText("1000");
        ((EditText) activity.findViewById(R.id.et_recovery_mlx_pizhong)).setText("200");
        // Net weight is gross minus tare, shown with two decimals: 1000 − 200 = 800.00.
        assertEquals("800.00", text(activity, R.id.et_recovery_mlx_jingzhong));
        ((EditText) activity.findViewById(R.id.et_recovery_mlx_quzalv)).setText("5");
        // A deduction rate of 5 takes 5% off: 800 × 0.95 = 760.00.
        assertEquals("760.00", text(activity, R.id.et_recovery_mlx_jingzhong));
    }

    /**
     * Checks that the net weight is recomputed from all three fields on every change, whatever
     * order they are typed in.
     */
    @Test
    public void keepsTheDeductionWhenGrossAndTareAreEnteredAfterTheRate() {
        loginAs("13800000001");
        RecoveryActivity activity = start();
        ((EditText) activity.findViewById(R.id.et_recovery_mlx_quzalv)).setText("5");
        ((EditText) activity.findViewById(R.id.et_recovery_mlx_maozhong)).setText("1000");
        ((EditText) activity.findViewById(R.id.et_recovery_mlx_pizhong)).setText("200");
        assertEquals("760.00", text(activity, R.id.et_recovery_mlx_jingzhong));
        ((EditText) activity.findViewById(R.id.et_recovery_mlx_maozhong)).setText("600");
        // With gross changed to 600 and the rate kept: (600 − 200) × 0.95 = 380.00.
        assertEquals("380.00", text(activity, R.id.et_recovery_mlx_jingzhong));
    }

    @Test
    public void checksFarmAndQuantityBeforeSubmitting() {
        // This second account has no farm, so the commit is refused with `qxzcsjd` before the
        // quantity is checked.
        loginAs("13800000002");
        RecoveryActivity empty = start();
        // The condition is true at once. Nothing is prefilled for this account, so there is no
        // view state to wait for.
        idleUntil(() -> true);
        empty.findViewById(R.id.tv_recovery_commit).performClick();
        assertEquals(empty.getString(R.string.qxzcsjd), latestToast());

        loginAs("13800000001");
        RecoveryActivity activity = start();
        idleUntil(() -> text(activity, R.id.tv_crop_level).equals("一级"));
        activity.findViewById(R.id.tv_recovery_commit).performClick();
        // With a farm, an empty quantity gets `qsrcssl` and "0" gets `csslbdw`.
        assertEquals(activity.getString(R.string.qsrcssl), latestToast());
        ((EditText) activity.findViewById(R.id.et_recovery_num)).setText("0");
        activity.findViewById(R.id.tv_recovery_commit).performClick();
        assertEquals(activity.getString(R.string.csslbdw), latestToast());
    }

    @Test
    public void attachesPhotoFromAlbum() throws Exception {
        loginAs("13800000001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RecoveryActivity activity = start();
        idleUntil(() -> text(activity, R.id.tv_crop_level).equals("一级"));
        EventBus.getDefault().post("pickphoto");
        Intent pick = nextStarted(activity);
        // The album is opened with ACTION_GET_CONTENT, and the chosen Uri comes back as the result
        // data.
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File image = new File(activity.getCacheDir(), "harvest.jpg");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        GridView grid = activity.findViewById(R.id.gv_inspection_photoshow);
        // After one photo the grid has two cells.
        idleUntil(() -> grid.getAdapter().getCount() == 2);
        // The view is null because the click passes only the position, 0, to the grid's item-click
        // listener.
        grid.performItemClick(null, 0, 0);
        Intent show = nextStarted(activity);
        assertEquals(ShowImgActivity.class.getName(), show.getComponent().getClassName());
        // The photo is shown from a URL on the test backend, not from the local file.
        assertEquals(backend.baseUrl(), show.getStringExtra("showImg").substring(0, backend.baseUrl().length()));
    }
}
