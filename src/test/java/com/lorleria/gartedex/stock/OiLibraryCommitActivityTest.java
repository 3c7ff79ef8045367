/*
 * Robolectric tests for the stock entry screen, OiLibraryCommitActivity. Each test starts it with
 * Intent extras: "type" chooses in or out, and "from" chooses a fresh entry ("first") or viewing a
 * saved record ("detail"). The tests then fill the form and commit through the confirmation
 * dialog, or check the refusal toasts. The backend store starts with two stockRecords rows, so a
 * count of 3 after a commit means exactly one row was added. Saved rows are then found by their
 * `harvestQuatity` value.
 */
package com.lorleria.gartedex.stock;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.support.AppTestSupport;
import com.lorleria.gartedex.ui.activity.CropChooseActivity;
import com.lorleria.gartedex.ui.activity.OiLibraryCommitActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OiLibraryCommitActivityTest extends AppTestSupport {

    /** As OiLibraryActivity's stock-in button starts it. */
    private static OiLibraryCommitActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OiLibraryCommitActivity.class)
                .putExtra("type", "in").putExtra("from", "first");
        return Robolectric.buildActivity(OiLibraryCommitActivity.class, intent).setup().get();
    }

    /**
     * Reads a view's text as a String. Every id passed here must be a TextView or a subclass of
     * it, such as EditText.
     */
    private static String text(OiLibraryCommitActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void addsStockInRecord() {
        loginAs("13800000001");
        OiLibraryCommitActivity activity = start();
        // The crop and level are prefilled from stored data; typing or committing before both
        // appear could save an empty selection.
        idleUntil(() -> text(activity, R.id.tv_oilibcommit_cropname).equals("蔬菜_番茄") && text(activity, R.id.tv_oilibcommit_croplevel).equals("一级"));
        ((EditText) activity.findViewById(R.id.et_rukuorchuku_num)).setText("100");
        activity.findViewById(R.id.tv_oilibcommit_commit).performClick();
        StockViews.tapInDialog(activity.getString(R.string.qd));
        // Two seeded rows plus the new one make 3.
        idleUntil(() -> backend.store().rows("stockRecords").size() == 3);
        List<JsonObject> added = backend.store().rows("stockRecords", row -> row.get("harvestQuatity").getAsString().equals("100"));
        assertEquals("xzrk", added.get(0).get("label").getAsString());
        // A stock-in of 100 raises grade 1 to 1300, so the seeded stock is 1200.
        assertEquals("1300", backend.store().find("stockGrades", "id", "1").get("stock").getAsString());
    }

    @Test
    public void choosesCropLevelAndUnit() {
        loginAs("13800000001");
        OiLibraryCommitActivity activity = start();
        idleUntil(() -> text(activity, R.id.tv_oilibcommit_croplevel).equals("一级"));
        activity.findViewById(R.id.tv_oilibcommit_cropname).performClick();
        // The chooser's start intent is reused below, so `receiveResult` can match the request
        // that started it.
        Intent choose = shadowOf(activity).getNextStartedActivity();
        CropChooseActivity chooser = Robolectric.buildActivity(CropChooseActivity.class, choose).setup().get();
        ListView right = chooser.findViewById(R.id.lv_cropchoose_right);
        idleUntil(() -> right.getAdapter() != null);
        // Position 1 of the right list is the crop that shows as 黄瓜 and is saved with categoryId
        // 12.
        right.getAdapter().getView(1, null, right).performClick();
        // Hands the chooser's own result intent back to the entry screen, as if the chooser had
        // finished with RESULT_OK.
        shadowOf(activity).receiveResult(choose, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        assertEquals("蔬菜_黄瓜", text(activity, R.id.tv_oilibcommit_cropname));

        // The click is repeated inside the condition until a popup window exists, because one
        // click may come before the level list can open.
        idleUntil(() -> {
            activity.findViewById(R.id.tv_oilibcommit_croplevel).performClick();
            return shadowOf(activity.getApplication()).getLatestPopupWindow() != null;
        });
        ExpandableListView levels = shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.el_croplevel);
        // Clicking the name view of group 0 picks that level. After the crop change it still reads
        // 一级, but it is saved with levelId 3.
        levels.getExpandableListAdapter().getGroupView(0, false, null, levels).findViewById(R.id.tv_group_name).performClick();
        assertEquals("一级", text(activity, R.id.tv_oilibcommit_croplevel));

        activity.findViewById(R.id.ll_spinner).performClick();
        ListView units = shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_choosecrop);
        // Unit position 2 shows 箱 and is saved with unitId 3.
        units.getAdapter().getView(2, null, units).performClick();
        assertEquals("箱", text(activity, R.id.tv_unit));

        ((EditText) activity.findViewById(R.id.et_rukuorchuku_num)).setText("40");
        activity.findViewById(R.id.tv_oilibcommit_commit).performClick();
        StockViews.tapInDialog(activity.getString(R.string.qd));
        idleUntil(() -> backend.store().rows("stockRecords").size() == 3);
        JsonObject added = backend.store().rows("stockRecords", row -> row.get("harvestQuatity").getAsString().equals("40")).get(0);
        // The stored ids are read back as strings.
        assertEquals("12", added.get("categoryId").getAsString());
        assertEquals("3", added.get("levelId").getAsString());
        assertEquals("3", added.get("unitId").getAsString());
    }

    @Test
    public void addsStockOutRecordWithItsPrice() {
        loginAs("13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OiLibraryCommitActivity.class)
                .putExtra("type", "out").putExtra("from", "first");
        OiLibraryCommitActivity activity = Robolectric.buildActivity(OiLibraryCommitActivity.class, intent).setup().get();
        idleUntil(() -> text(activity, R.id.tv_oilibcommit_cropname).equals("蔬菜_番茄") && text(activity, R.id.tv_oilibcommit_croplevel).equals("一级"));
        ((EditText) activity.findViewById(R.id.et_rukuorchuku_num)).setText("50");
        ((EditText) activity.findViewById(R.id.tv_price)).setText("6.5");
        activity.findViewById(R.id.tv_oilibcommit_commit).performClick();
        StockViews.tapInDialog(activity.getString(R.string.qd));
        idleUntil(() -> backend.store().rows("stockRecords").size() == 3);
        JsonObject added = backend.store().rows("stockRecords", row -> row.get("harvestQuatity").getAsString().equals("50")).get(0);
        // The out record keeps the typed price as the string "6.5".
        assertEquals("6.5", added.get("price").getAsString());
    }

    @Test
    public void checksCrop() {
        loginAs("13800000001");
        // With the "xzrk" rows removed, the screen has no crop to prefill. The commit is then
        // refused with the `qxzcszw` toast before any amount check.
        backend.store().delete("stockRecords", "label", "xzrk");
        OiLibraryCommitActivity activity = start();
        // The condition is true at once, so this wait does not depend on any view state.
        idleUntil(() -> true);
        activity.findViewById(R.id.tv_oilibcommit_commit).performClick();
        assertEquals(activity.getString(R.string.qxzcszw), latestToast());

    }

    @Test
    public void checksAmount() {
        loginAs("13800000001");
        OiLibraryCommitActivity activity = start();
        idleUntil(() -> text(activity, R.id.tv_oilibcommit_croplevel).equals("一级"));
        String in = activity.getString(R.string.rk);
        activity.findViewById(R.id.tv_oilibcommit_commit).performClick();
        // An empty amount gives a toast built from three strings: `qsr1`, then the `rk` text for
        // stock-in, then `sl`.
        assertEquals(activity.getString(R.string.qsr1) + in + activity.getString(R.string.sl), latestToast());
        ((EditText) activity.findViewById(R.id.et_rukuorchuku_num)).setText("0");
        activity.findViewById(R.id.tv_oilibcommit_commit).performClick();
        // An amount of "0" gets the separate `slbdw0` toast, prefixed with the same `rk` text.
        assertEquals(in + activity.getString(R.string.slbdw0), latestToast());
        // Neither refused commit adds a row; the two seeded rows stay.
        assertEquals(2, backend.store().rows("stockRecords").size());
    }

    @Test
    public void showsSavedOutRecord() {
        loginAs("13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OiLibraryCommitActivity.class)
                .putExtra("type", "out").putExtra("from", "detail").putExtra("id", 2).putExtra("label", "ck");
        OiLibraryCommitActivity activity = Robolectric.buildActivity(OiLibraryCommitActivity.class, intent).setup().get();
        idleUntil(() -> text(activity, R.id.et_rukuorchuku_num).equals("200"));
        assertEquals("番茄", text(activity, R.id.tv_oilibcommit_cropname));
        assertEquals("5", text(activity, R.id.tv_price));
        assertEquals("2026-12-08", text(activity, R.id.tv_recovery_time));
    }

    @Test
    public void attachesPhotoFromAlbum() throws Exception {
        loginAs("13800000001");
        // The storage permission is granted first, so the album pick can start without a
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        OiLibraryCommitActivity activity = start();
        idleUntil(() -> text(activity, R.id.tv_oilibcommit_croplevel).equals("一级"));
        GridView grid = activity.findViewById(R.id.gv_inspection_photoshow);
        int cells = grid.getAdapter().getCount();
        // Posting the plain string "pickphoto" on the default EventBus starts the album pick.
        EventBus.getDefault().post("pickphoto");
        Intent pick = nextStarted(activity);
        File image = new File(activity.getCacheDir(), "stock.jpg");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // Writes a real 40×30 JPEG at quality 90, so the returned Uri points to an image that
            // can be decoded.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        // The grid count is taken before the pick, so one more cell proves the photo was added.
        idleUntil(() -> grid.getAdapter().getCount() == cells + 1);
    }
}
