/*
 * Drives PlanReceiptActivity under Robolectric the way a user reports work done against a plant
 * order, then checks both the screen and the rows the backend store holds afterwards. Each test
 * calls open, which logs in, starts the activity with the extras the order lists send, and waits
 * for the order's land name to appear, so the asynchronous load has finished before any assertion.
 * Order 1 is a completed order shown read-only. Order 2 is an open one, used for amounts, times,
 * resources, photos and submitting. Screens started from the activity are read back with
 * nextStarted, and their answers are fed in with receiveResult.
 */
package com.lorleria.gartedex.plan;

import static com.lorleria.gartedex.plan.PlanViews.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.support.AppTestSupport;
import com.lorleria.gartedex.ui.activity.AddResourceActivity;
import com.lorleria.gartedex.ui.activity.CommitRecordActivity;
import com.lorleria.gartedex.ui.activity.PlanReceiptActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import standin.backend.Store;

/**
 * Robolectric runs the activity on the JVM; loginAs, idleUntil, nextStarted, latestToast and
 * backend come from AppTestSupport.
 */
@RunWith(RobolectricTestRunner.class)
public class PlanReceiptActivityTest extends AppTestSupport {

    /** As the order lists open a row: order 1 (完成, executor 李明) or 2 (open, executor 张农, the logged-in user). */
    private PlanReceiptActivity open(int workId, boolean complete) {
        // Logging in first means the activity's first request already runs as the logged-in user.
        loginAs("13800000001");
        // workType 2 and fromType are the values the order list sends; iscomplete chooses the
        // read-only form that showsACompletedOrderReadOnly checks.
        Intent intent = new Intent(context(), PlanReceiptActivity.class).putExtra("workType", 2).putExtra("workId", workId)
                .putExtra("fromType", "其他").putExtra("iscomplete", complete);
        // setup() runs create, start and resume, so by the time this returns the order load has
        // been requested.
        PlanReceiptActivity activity = Robolectric.buildActivity(PlanReceiptActivity.class, intent).setup().get();
        // Order 1 lies on the first land and order 2 on the second, so the land text tells which
        // order finished loading; without this wait the assertions could read empty fields.
        idleUntil(() -> text(activity, R.id.tv_choose_land).equals(workId == 1 ? "一号地" : "二号地"));
        return activity;
    }

    @Test
    public void showsACompletedOrderReadOnly() {
        PlanReceiptActivity activity = open(1, true);
        // A completed order shows stored values as they are: the amount 12.5 unformatted and the
        // start time with seconds, unlike the dotted edit format in the time test.
        assertEquals("蔬菜-番茄", text(activity, R.id.tv_choose_crop));
        assertEquals("李明", text(activity, R.id.tv_choose_procedure));
        assertEquals("12.5", text(activity, R.id.et_choose_execution));
        assertEquals("2026-02-10 08:00:00", text(activity, R.id.tv_start_time));
        // A completed order cannot be submitted again, so its commit button is gone.
        assertEquals(View.GONE, activity.findViewById(R.id.tv_commit).getVisibility());
        // The single resource recorded on the order is listed.
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.rv_resource_list)).getAdapter().getItemCount());

        // The title bar's right button opens the receipt history, and nextStarted returns the
        // intent that click started.
        activity.findViewById(R.id.tv_base_title_right).performClick();
        Intent history = nextStarted(activity);
        assertEquals(CommitRecordActivity.class.getName(), history.getComponent().getClassName());
        // workId is read as a String on the history side, although open passed it into this screen
        // as an int.
        assertEquals("1", history.getStringExtra("workId"));
    }

    @Test
    public void theHistoryShowsTheRequiredAmountThenEachReceipt() {
        PlanReceiptActivity activity = open(2, false);
        activity.findViewById(R.id.tv_base_title_right).performClick();
        // The history screen is built from the very intent the order screen sent, so this also
        // proves those extras are enough to load it.
        CommitRecordActivity history = Robolectric.buildActivity(CommitRecordActivity.class, nextStarted(activity)).setup().get();
        RecyclerView entries = history.findViewById(R.id.rv_commit);
        // Order 2 has two history entries, the required amount and one receipt.
        idleUntil(() -> entries.getAdapter() != null && entries.getAdapter().getItemCount() == 2);
        // RecyclerView creates row views only after layout, so the list is laid out before its
        // children are read.
        PlanViews.laidOut(entries);
        // The first entry gives the required 8 and the second gives the 3 already reported,
        // matching the summary line checked in the next test.
        assertEquals("要求执行量：8.0亩", ((TextView) entries.getChildAt(0).findViewById(R.id.tv_zxl)).getText().toString());
        assertEquals("本次执行量：3.0亩", ((TextView) entries.getChildAt(1).findViewById(R.id.tv_zxl)).getText().toString());
    }

    @Test
    public void takesTimesAndAnAmountWithinWhatIsLeft() {
        PlanReceiptActivity activity = open(2, false);
        // Required 8 and done 3 leave 5 still to report.
        assertEquals("要求完成8亩，已完成3亩", text(activity, R.id.et_choose_execution2));
        EditText amount = activity.findViewById(R.id.et_choose_execution);
        // Typing 9, more than the 5 left, is expected to be cut back to 5 at once, with no commit
        // needed.
        amount.setText("9");
        assertEquals("5", amount.getText().toString());

        // A start time far in the future is refused with the kssjbdyjs toast.
        activity.findViewById(R.id.rl_start_time).performClick();
        PlanViews.pickTime(activity, 2099, 1, 1, 8, 0);
        assertEquals(activity.getString(R.string.kssjbdyjs), latestToast());
        // An end time far in the future is refused too, this time with the jssjbnwyks toast.
        activity.findViewById(R.id.rl_end_time).performClick();
        PlanViews.pickTime(activity, 2099, 1, 2, 8, 0);
        assertEquals(activity.getString(R.string.jssjbnwyks), latestToast());
        activity.findViewById(R.id.rl_start_time).performClick();
        // A pick within range is accepted and shown in the picker's dotted format, which differs
        // from the dashed format of the read-only order.
        PlanViews.pickTime(activity, 2026, 2, 11, 8, 0);
        assertEquals("2026.02.11 08:00", text(activity, R.id.tv_start_time));
    }

    @Test
    public void addsAndRemovesConsumedResources() {
        PlanReceiptActivity activity = open(2, false);
        RecyclerView resources = activity.findViewById(R.id.rv_resource_list);
        // Order 2 starts with one resource row, and it already holds resource 1.
        assertEquals(1, resources.getAdapter().getItemCount());
        activity.findViewById(R.id.iv_add_resource_true).performClick();
        Intent add = nextStarted(activity);
        assertEquals(AddResourceActivity.class.getName(), add.getComponent().getClassName());
        // Typ and worktyp tell the resource picker which screen asked; the dispatch screen sends
        // PlanIn instead.
        assertEquals("PlanReceipt", add.getStringExtra("Typ"));
        assertEquals(2, add.getIntExtra("worktyp", 0));
        shadowOf(activity).receiveResult(add, Activity.RESULT_OK, new Intent().putExtra("resourceID", "1"));
        // Resource 1 is already listed, so returning it gives the gzyytj toast, and the later
        // count of 2 shows that no row was added.
        assertEquals(activity.getString(R.string.gzyytj), latestToast());
        shadowOf(activity).receiveResult(add, Activity.RESULT_OK, new Intent().putExtra("resourceID", "3"));
        // Resource 3 is new, so the list grows to two rows; the wait covers the time before the
        // row appears.
        idleUntil(() -> resources.getAdapter().getItemCount() == 2);

        // Deleting the first row brings the count back to one.
        PlanViews.laidOut(resources).getChildAt(0).findViewById(R.id.iv_addresource_delete).performClick();
        idleUntil(() -> resources.getAdapter().getItemCount() == 1);
    }

    @Test
    public void attachesPhotosFromTheGallery() throws Exception {
        PlanReceiptActivity activity = open(2, false);
        // Granting the permissions on the application's shadow makes permission checks pass in
        // this run.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // A real 40 by 30 JPEG is written to the cache so the activity has a decodable image when
        // the gallery result points at it.
        File picture = new File(context().getCacheDir(), "field.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        GridView photos = activity.findViewById(R.id.gv_inspection_photoshow);
        // Before any photo the grid holds a single cell, and tapping it opens the photo choice
        // popup.
        assertEquals(1, photos.getAdapter().getCount());
        // performItemClick needs a view, so the adapter's view for position 0 is passed as the
        // clicked view.
        photos.performItemClick(photos.getAdapter().getView(0, null, photos), 0, 0);
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        // Choosing the gallery entry must start some intent; only its existence is checked, not
        // its target.
        PlanViews.byTextIn(popup.getContentView(), "从相册选择").performClick();
        Intent pick = nextStarted(activity);
        assertNotNull(pick);
        // The file URI comes back as the picked image, and the grid reaching two cells shows that
        // the photo was added.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        idleUntil(() -> photos.getAdapter().getCount() == 2);
    }

    @Test
    public void theTakePhotoIconOffersThePhotoChoice() {
        PlanReceiptActivity activity = open(2, false);
        // The camera icon opens the same popup as the grid cell, with the gallery entry among its
        // choices.
        activity.findViewById(R.id.iv_fieldinspection_takephoto).performClick();
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertNotNull(PlanViews.byTextIn(popup.getContentView(), "从相册选择"));
    }

    @Test
    public void submitsTheReceiptAndCompletesTheOrder() {
        PlanReceiptActivity activity = open(2, false);
        // Committing with no amount gives the qsrzxl toast.
        activity.findViewById(R.id.tv_commit).performClick();
        assertEquals(activity.getString(R.string.qsrzxl), latestToast());
        EditText amount = activity.findViewById(R.id.et_choose_execution);
        amount.setText("0");
        activity.findViewById(R.id.tv_commit).performClick();
        // Zero is refused with the same toast, so the check demands a positive amount, not just a
        // filled field.
        assertEquals(activity.getString(R.string.qsrzxl), latestToast());

        // 5 is exactly what is left of the 8 after the 3 already reported, so this receipt
        // finishes the order.
        amount.setText("5");
        // The resource rows are laid out so their row views exist when the commit reads them.
        PlanViews.laidOut(activity.findViewById(R.id.rv_resource_list));
        activity.findViewById(R.id.tv_commit).performClick();
        // The commit first asks for confirmation, and the dialog's qd button sends the receipt.
        PlanViews.inLatestDialog(activity.getString(R.string.qd)).performClick();
        // The activity finishes once the submission is done, so waiting on isFinishing waits for
        // the request.
        idleUntil(activity::isFinishing);
        assertEquals(activity.getString(R.string.hzytj), latestToast());
        JsonObject order = backend.store().find("plantOrders", "id", "2");
        // Reaching the required amount marks the order COMPLETED with a real amount of 8, the
        // earlier 3 plus this 5.
        assertEquals("COMPLETED", Store.text(order, "status"));
        assertEquals(8.0, order.get("realExcuteAmount").getAsDouble(), 0.001);
        // The history grows from 2 rows (required amount and earlier receipt) to 3.
        assertEquals(3, backend.store().rows("plantOrderHistory", row -> Store.text(row, "plantOrderId").equals("2")).size());
        // A work notice for the order is written with type 0, addressed to user 1.
        JsonObject notice = backend.store().find("workNotices", "workId", "2");
        assertEquals("0", Store.text(notice, "type"));
        assertEquals("1", Store.text(notice, "execUserId"));
        // times left as filled in are sent as the picker's would be
        assertTrue(Store.text(order, "realStartDate").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:00"));
    }

    @Test
    public void aResourceAmountOfALoneDotIsRefusedOnConfirmAndNothingIsSubmitted() {
        PlanReceiptActivity activity = open(2, false);
        ((EditText) activity.findViewById(R.id.et_choose_execution)).setText("5");
        RecyclerView resources = PlanViews.laidOut(activity.findViewById(R.id.rv_resource_list));
        ((EditText) resources.getChildAt(0).findViewById(R.id.et_addresource1)).setText(".");
        activity.findViewById(R.id.tv_commit).performClick();
        PlanViews.inLatestDialog(activity.getString(R.string.qd)).performClick();
        idleUntil(() -> activity.getString(R.string.srgscw).equals(latestToast()));
        // The screen stays open and the store is untouched: still 2 history rows and the order not
        // completed, so the check runs before anything is sent.
        assertTrue(!activity.isFinishing());
        assertEquals(2, backend.store().rows("plantOrderHistory", row -> Store.text(row, "plantOrderId").equals("2")).size());
        assertTrue(!"COMPLETED".equals(Store.text(backend.store().find("plantOrders", "id", "2"), "status")));
    }
}
