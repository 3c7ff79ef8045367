/*
 * Robolectric tests for the inspection report screen, reached four ways: a fresh report ("from" =
 * "first"), an assigned order opened from the work-order list, a plant recognition result ("from"
 * = "zdjg"), and input checks. open() logs in, builds the activity from the given intent and waits
 * for its three inspection tags. chooseLandAndCrop answers the land chooser and then the crop
 * chooser, and submit() commits and confirms. Reports are found among the backend's "works" rows
 * of type "4" by their remark.
 */
package com.lorleria.gartedex.inspection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lorleria.gartedex.MyApplation;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.support.AppTestSupport;
import com.lorleria.gartedex.ui.activity.FieldInspectionAddActivity;
import com.lorleria.gartedex.ui.activity.WorkorderListActivity;

import java.io.File;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import standin.backend.Store;

@RunWith(RobolectricTestRunner.class)
public class FieldInspectionAddActivityTest extends AppTestSupport {

    private FieldInspectionAddActivity open(Intent intent) {
        loginAs("13800000001");
        FieldInspectionAddActivity activity = Robolectric.buildActivity(FieldInspectionAddActivity.class, intent).setup().get();
        // Each test waits here for the three tag rows, so that taps on tags find laid-out items.
        idleUntil(() -> Views.rows(activity, R.id.rv_inspection_tabchoose) == 3);
        return activity;
    }

    private static Intent first() {
        return new Intent(context(), FieldInspectionAddActivity.class).putExtra("from", "first");
    }

    /**
     * Answers the land and crop choosers as they answer a pick of 东湖基地 一号地, 蔬菜 番茄; the
     * land's one crop is filled in first, then the crop chooser is used all the same.
     */
    private static void chooseLandAndCrop(FieldInspectionAddActivity activity) {
        ((android.view.View) Views.find(activity, R.id.rl_fieldinspection_land)).performClick();
        Intent land = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(land, Activity.RESULT_OK, new Intent().putExtra("farmname", "东湖基地")
                .putExtra("landname", "一号地").putExtra("landid", "1").putExtra("framid", "1"));
        // Waits until the crop label leaves the R.string.qxzzzw placeholder, that is, until the
        // land's crop has been filled in, before the crop chooser is opened.
        idleUntil(() -> !Views.text(activity, R.id.tv_fieldinspection_cropname).equals(activity.getString(R.string.qxzzzw)));
        ((android.view.View) Views.find(activity, R.id.rl_inspection_cropchoose)).performClick();
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The crop chooser is given the land id "1" from the land reply.
        assertEquals("1", crop.getStringExtra("landId"));
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("bigCropName", "蔬菜")
                .putExtra("cropname", "番茄").putExtra("cropbigid", "1").putExtra("cropsmallid", "11"));
    }

    /**
     * The commit only opens a confirmation; the R.string.qd button is what sends the report.
     */
    private static void submit(FieldInspectionAddActivity activity) {
        ((android.view.View) Views.find(activity, R.id.tv_field_commit)).performClick();
        Views.inLatestDialog(activity.getString(R.string.qd)).performClick();
    }

    private List<JsonObject> reports(String remark) {
        return backend.store().rows("works", row -> Store.text(row, "type").equals("4") && Store.text(row, "remarks").equals(remark));
    }

    @Test
    public void submitsAReportWithTagsAndPhoto() throws Exception {
        FieldInspectionAddActivity activity = open(first());
        chooseLandAndCrop(activity);
        assertEquals("东湖基地_一号地", Views.text(activity, R.id.tv_fieldinspection_landname));
        assertEquals("蔬菜_番茄", Views.text(activity, R.id.tv_fieldinspection_cropname));
        RecyclerView tags = Views.laidOut((RecyclerView) Views.find(activity, R.id.rv_inspection_tabchoose));
        ((CheckBox) tags.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_inspection_tag)).performClick();
        // a photo from the camera: the popup's choice, then the camera hands the shot back
        shadowOf((Application) context()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        EventBus.getDefault().post("takephoto");
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The camera reply carries no data intent, so the shot has to exist at MyApplation.picPath
        // before the result is delivered.
        Views.picture(new File(MyApplation.picPath), Color.GREEN);
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        GridView photos = Views.find(activity, R.id.gv_inspection_photoshow);
        idleUntil(() -> photos.getAdapter().getCount() == 2);
        ((EditText) Views.find(activity, R.id.et_field_remark)).setText("东侧有蚜虫");
        submit(activity);
        idleUntil(() -> !reports("东侧有蚜虫").isEmpty());
        JsonObject report = reports("东侧有蚜虫").get(0);
        assertEquals("COMPLETED", Store.text(report, "status"));
        assertEquals("一号地", Store.text(report, "landName"));
        assertEquals("番茄", Store.text(report, "categoryName"));
        assertEquals("蚜虫", report.getAsJsonArray("grows").get(0).getAsJsonObject().get("growName").getAsString());
        // The stored picture URL contains "/files/", which holds only once the photo has been
        // uploaded and replaced by a server path.
        assertTrue(Store.text(report.getAsJsonArray("pics").get(0).getAsJsonObject(), "picUrl").contains("/files/"));
        idleUntil(() -> activity.getString(R.string.gdytj).equals(latestToast()));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void reportsAnAssignedOrderOpenedFromTheWorkOrderList() {
        loginAs("13800000001");
        // Opens the unfinished orders of type 4; the type goes in as an int and the status as the
        // text "2".
        Intent unfinished = new Intent(context(), WorkorderListActivity.class).putExtra("type", 4).putExtra("status", "2");
        WorkorderListActivity list = Robolectric.buildActivity(WorkorderListActivity.class, unfinished).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_workorder);
        idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        Views.laidOut(rows).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        // A row tap opens the report with workType "5" as a string extra, which open() then passes
        // straight to the report screen.
        assertEquals("5", intent.getStringExtra("workType"));
        FieldInspectionAddActivity activity = open(intent);
        idleUntil(() -> Views.text(activity, R.id.tv_fieldinspection_landname).equals("山坡地"));
        // The planned start time is shown after the R.string.yqkssj prefix.
        assertEquals(activity.getString(R.string.yqkssj) + "2026-05-08 09:00:00", Views.text(activity, R.id.tv_start_time2));
        // For an assigned order the land row has no click listener, so its land cannot be changed.
        assertTrue(!((android.view.View) Views.find(activity, R.id.rl_fieldinspection_land)).hasOnClickListeners());
        ((EditText) Views.find(activity, R.id.et_field_remark)).setText("长势正常");
        submit(activity);
        idleUntil(activity::isFinishing);
        // The existing order with id "3" is updated in place to COMPLETED with the new remark.
        JsonObject work = backend.store().rows("works", row -> Store.text(row, "id").equals("3") && Store.text(row, "type").equals("4")).get(0);
        assertEquals("COMPLETED", Store.text(work, "status"));
        assertEquals("长势正常", Store.text(work, "remarks"));
        assertEquals(activity.getString(R.string.gdytj), latestToast());
        // Finishing the order adds exactly one notice linked to work "3".
        assertEquals(1, backend.store().rows("workNotices", row -> Store.text(row, "workId").equals("3")).size());
    }

    @Test
    public void usesARecognitionResultAndAttachesAnother() {
        // A recognition result arrives as intent extras: one image URL, a scan type and a remark
        // that prefills the notes field.
        Intent intent = new Intent(context(), FieldInspectionAddActivity.class).putExtra("from", "zdjg").putExtra("type", "use")
                .putExtra("scantype", "作物诊断").putExtra("photoType", "2").putExtra("img", "http://127.0.0.1/a.jpg").putExtra("remark", "缺氮");
        FieldInspectionAddActivity activity = open(intent);
        GridView photos = Views.find(activity, R.id.gv_inspection_photoshow);
        // One image gives two grid items, one more than the images.
        assertEquals(2, photos.getAdapter().getCount());
        assertEquals("缺氮", Views.text(activity, R.id.et_field_remark));
        // a second result comes back from the recognition screens
        com.lorleria.gartedex.mvp.model.EventRecognitionResultMoudle back = new com.lorleria.gartedex.mvp.model.EventRecognitionResultMoudle();
        back.setImg("http://127.0.0.1/b.jpg");
        back.setRemark("马唐");
        back.setScantype("杂草识别");
        // A later result posted on the EventBus adds its image, taking the grid from 2 to 3. It
        // also appends its remark after "、", so "缺氮" becomes "缺氮、马唐".
        EventBus.getDefault().post(back);
        assertEquals(3, photos.getAdapter().getCount());
        assertEquals("缺氮、马唐", Views.text(activity, R.id.et_field_remark));
    }

    @Test
    public void checksLandCropAndTime() {
        FieldInspectionAddActivity activity = open(first());
        ((android.view.View) Views.find(activity, R.id.tv_field_commit)).performClick();
        // The checks run land first: with nothing chosen the commit shows R.string.qxzdk.
        assertEquals(activity.getString(R.string.qxzdk), latestToast());
        ((android.view.View) Views.find(activity, R.id.rl_fieldinspection_land)).performClick();
        Intent land = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(land, Activity.RESULT_OK, new Intent().putExtra("farmname", "东湖基地")
                .putExtra("landname", "一号地").putExtra("landid", "1").putExtra("framid", "1"));
        ((android.view.View) Views.find(activity, R.id.tv_field_commit)).performClick();
        // Unlike in chooseLandAndCrop, no wait follows the land reply, and the commit is refused
        // for the crop with R.string.qxzzzw.
        assertEquals(activity.getString(R.string.qxzzzw), latestToast());
        ((android.view.View) Views.find(activity, R.id.rl_fieldinspection_time)).performClick();
        // Picks tomorrow at 08:00. Calendar.MONTH is zero-based, hence the +1 for pickTime, and a
        // future time is refused with R.string.bnxzcgdqdsj.
        Calendar next = Calendar.getInstance();
        next.add(Calendar.DAY_OF_MONTH, 1);
        Views.pickTime(activity, next.get(Calendar.YEAR), next.get(Calendar.MONTH) + 1, next.get(Calendar.DAY_OF_MONTH), 8, 0);
        assertEquals(activity.getString(R.string.bnxzcgdqdsj), latestToast());
        // leaving with a land chosen asks first
        activity.onBackClicked();
        assertNotNull(Views.inLatestDialog(activity.getString(R.string.xxwtj)));
    }
}
