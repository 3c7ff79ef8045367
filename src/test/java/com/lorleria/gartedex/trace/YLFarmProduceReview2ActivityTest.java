/*
 * Drives the product trace card screen for stored product 1 through several paths: viewing,
 * editing and saving, form validation, device and farm-work choices, album pictures for field
 * photos and reports, and the QR popup. Each test opens the screen through open. That helper logs
 * in, gives the stored product real picture URLs on the backend and waits until the product name
 * is filled, so later assertions read a loaded card. Saves are checked on the screen, through the
 * toast and the next started activity, and in the backend store's traceProducts row. The base
 * class gives each test a new default EventBus, so posts reach only this test's screens.
 */
package com.lorleria.gartedex.trace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.mvp.model.ZsChooseFarmWorkBean;
import com.lorleria.gartedex.support.AppTestSupport;
import com.lorleria.gartedex.ui.activity.ChooseFarmWorkActivity;
import com.lorleria.gartedex.ui.activity.ShareResultActivity;
import com.lorleria.gartedex.ui.activity.YLFarmProduceReview2Activity;
import com.lorleria.gartedex.ui.activity.ZsCropPhotoActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class YLFarmProduceReview2ActivityTest extends TraceTestBase {

    /** Opened as RetroactiveQRcodeActivity opens it for a row; the product's pictures are on the backend. */
    private YLFarmProduceReview2Activity open(int id) {
        loginAs("13800000001");
        // Replaces the stored row's produceUrl, cropUrls and each report's pic with newly saved
        // PNG URLs, so the screen's image loads have real files to fetch.
        TraceTestViews.uploadProductPictures(backend, String.valueOf(id));
        // The pic extra is the QR picture URL; editsAndSavesTheProduct asserts it is the URL
        // handed on to ShareResultActivity as Img.
        Intent intent = new Intent(context(), YLFarmProduceReview2Activity.class)
                .putExtra("id", id).putExtra("pic", backend.baseUrl() + "/files/qr.png");
        YLFarmProduceReview2Activity activity = Robolectric.buildActivity(YLFarmProduceReview2Activity.class, intent).setup().get();
        EditText name = activity.findViewById(R.id.et_producename);
        // The name is filled from the product load for id, so a non-empty name marks that load as
        // returned before callers read the card.
        idleUntil(() -> name.getText().length() > 0);
        return activity;
    }

    /**
     * Reads the shown text of any TextView, EditText included, by id; a view of another type there
     * throws ClassCastException.
     */
    private static String text(YLFarmProduceReview2Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheProductCardWithItsDeviceReadings() {
        YLFarmProduceReview2Activity activity = open(1);
        assertEquals("青禾番茄", text(activity, R.id.et_producename));
        assertEquals("蔬菜", text(activity, R.id.tv_choosetype));
        assertEquals("1份", text(activity, R.id.tv_report_num));
        assertEquals("青禾农业示范公司", text(activity, R.id.tv_companyname));
        assertEquals("400-800-1234", text(activity, R.id.tv_phone));
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.rv_farmwork)).getAdapter().getItemCount());
        RecyclerView readings = activity.findViewById(R.id.rv_mach);
        // Device readings arrive separately from the product load, so their adapter is waited for
        // on its own even after open.
        idleUntil(() -> readings.getAdapter() != null);
        assertEquals(6, readings.getAdapter().getItemCount());
        // Outside edit mode the main button is labelled for viewing the QR code; the next test
        // shows it relabelled for saving in edit mode.
        assertEquals("查看二维码", text(activity, R.id.tv_btn_creat));
    }

    @Test
    public void editsAndSavesTheProduct() {
        YLFarmProduceReview2Activity activity = open(1);
        activity.findViewById(R.id.tv_btn_editor).performClick();
        assertEquals("保存", text(activity, R.id.tv_btn_creat));
        ((EditText) activity.findViewById(R.id.et_producename)).setText("有机番茄");
        ((EditText) activity.findViewById(R.id.et_phone)).setText("010-12345678");
        activity.findViewById(R.id.tv_choosetype).performClick();
        // Turns the category wheel to index 1 and confirms; the stored values below show index 1
        // saved as categoryId 2.
        TraceTestViews.pick(activity, 1);
        assertEquals("粮食", text(activity, R.id.tv_choosetype));
        activity.findViewById(R.id.tv_btn_creat).performClick();
        // The save is asynchronous; the success toast comes after the backend write, so the store
        // is read only after it.
        idleUntil(() -> "产品编辑成功".equals(latestToast()));
        JsonObject stored = backend.store().find("traceProducts", "id", "1");
        assertEquals("有机番茄", stored.get("name").getAsString());
        // The phone is kept in the nested qrHome object, not at the row's top level.
        assertEquals("010-12345678", stored.getAsJsonObject("qrHome").get("phone").getAsString());
        assertEquals("粮食", stored.get("categoryName").getAsString());
        assertEquals(2, stored.get("categoryId").getAsInt());
        // After a successful save the screen starts the share screen with the QR URL given at
        // open.
        Intent next = nextStarted(activity);
        assertEquals(ShareResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(backend.baseUrl() + "/files/qr.png", next.getStringExtra("Img"));
    }

    @Test
    public void saveChecksTheFormInOrder() {
        YLFarmProduceReview2Activity activity = open(1);
        activity.findViewById(R.id.tv_btn_editor).performClick();
        EditText name = activity.findViewById(R.id.et_producename);
        EditText company = activity.findViewById(R.id.et_company);
        EditText phone = activity.findViewById(R.id.et_phone);
        EditText reportRight = activity.findViewById(R.id.et_reportright);
        // Fields are emptied one at a time and refilled before the next tap, so each toast proves
        // the check order: name, then company intro, then phone, then report picture.
        name.setText("");
        activity.findViewById(R.id.tv_btn_creat).performClick();
        assertEquals("请填写产品名称", latestToast());
        name.setText("番茄");
        company.setText("");
        activity.findViewById(R.id.tv_btn_creat).performClick();
        assertEquals("请填写公司简介", latestToast());
        company.setText("简介");
        phone.setText("");
        activity.findViewById(R.id.tv_btn_creat).performClick();
        assertEquals("请填写联系电话", latestToast());
        phone.setText("010-1");
        // Giving the second report a title without a picture fails the report check.
        reportRight.setText("第二份报告");
        activity.findViewById(R.id.tv_btn_creat).performClick();
        assertEquals("请上传检测报告", latestToast());
        // The stored name is unchanged, so none of the four failed taps reached the backend.
        assertEquals("青禾番茄", backend.store().find("traceProducts", "id", "1").get("name").getAsString());
    }

    @Test
    public void picksAnotherDeviceAndShowsItsCameraSnapshot() {
        YLFarmProduceReview2Activity activity = open(1);
        idleUntil(() -> ((RecyclerView) activity.findViewById(R.id.rv_mach)).getAdapter() != null);
        activity.findViewById(R.id.tv_btn_editor).performClick();
        activity.findViewById(R.id.tv_choosedevice).performClick();
        // Index 1 in the device wheel is the camera; its snapshot time in tv_camare_time appears
        // only after a further load, hence the wait.
        TraceTestViews.pick(activity, 1);
        assertEquals("摄像头1号（在线）", text(activity, R.id.tv_choosedevice));
        idleUntil(() -> text(activity, R.id.tv_camare_time).length() > 0);
    }

    @Test
    public void choosesFarmWorksForTheProduct() {
        YLFarmProduceReview2Activity activity = open(1);
        activity.findViewById(R.id.tv_btn_editor).performClick();
        activity.findViewById(R.id.tv_btn_choosefarmwork).performClick();
        Intent next = nextStarted(activity);
        assertEquals(ChooseFarmWorkActivity.class.getName(), next.getComponent().getClassName());
        // The farm-work chooser is given the product's land and crop ids as ints and the product
        // id as a string.
        assertEquals(1, next.getIntExtra("landid", 0));
        assertEquals(1, next.getIntExtra("cropid", 0));
        assertEquals("1", next.getStringExtra("id"));
        // ChooseFarmWorkActivity posts the ticked records.
        ZsChooseFarmWorkBean bean = new com.google.gson.Gson().fromJson(
                "{\"data\":[{\"id\":3,\"proName\":\"采收\",\"time\":\"2026-05-18\",\"excuteName\":\"李工\",\"picList\":[]}]}",
                ZsChooseFarmWorkBean.class);
        List<ZsChooseFarmWorkBean.DataBean> chosen = new ArrayList<>(bean.getData());
        // The list goes from the two records shown at open to the one posted, so the post replaces
        // the list rather than adding to it.
        EventBus.getDefault().post(chosen);
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.rv_farmwork)).getAdapter().getItemCount());
        activity.findViewById(R.id.tv_btn_creat).performClick();
        idleUntil(() -> "产品编辑成功".equals(latestToast()));
        // processIds is stored as a JSON array of the chosen record ids, here only id 3.
        assertEquals("[3]", backend.store().find("traceProducts", "id", "1").get("processIds").toString());
    }

    /** In edit mode, taps the slot, then the photo popup's album choice, answered by the album with one picture. */
    private static void pickFromAlbum(YLFarmProduceReview2Activity activity, int slot) throws Exception {
        // The album path runs with write-storage permission already granted.
        shadowOf(activity.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.findViewById(R.id.tv_btn_editor).performClick();
        activity.findViewById(slot).performClick();
        // Stands for tapping the popup's album button by posting the same "pickphoto" event on
        // EventBus.
        EventBus.getDefault().post("pickphoto");
        // A real JPEG in the cache dir gives the returned URI a file the screen can decode.
        java.io.File file = new java.io.File(activity.getCacheDir(), "picked.jpg");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The album intent started for result is answered with RESULT_OK and the file's URI.
        Intent album = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(album, android.app.Activity.RESULT_OK,
                new Intent().setData(android.net.Uri.fromFile(file)));
    }

    @Test
    public void addsAFieldPhotoAndOpensItInThePhotoViewer() throws Exception {
        YLFarmProduceReview2Activity activity = open(1);
        pickFromAlbum(activity, R.id.tv_choosephoto);
        android.widget.GridView grid = activity.findViewById(R.id.iv_gridview);
        // two photos and the add tile
        idleUntil(() -> grid.getAdapter().getCount() == 3);
        // Position 0 is the existing photo and position 1 the one just added, so the viewer opens
        // on page 2 of 2.
        grid.performItemClick(null, 1, 1);
        Intent viewer = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ZsCropPhotoActivity.class.getName(), viewer.getComponent().getClassName());
        // Robolectric only records started activities, so the viewer is created by hand from the
        // recorded intent.
        ZsCropPhotoActivity photos = Robolectric.buildActivity(ZsCropPhotoActivity.class, viewer).setup().get();
        assertEquals("2/2", ((TextView) photos.findViewById(R.id.indicator)).getText().toString());
        // let the pages' image loads end here, so their callbacks do not reach the next test
        android.view.ViewGroup pager = photos.findViewById(R.id.pager);
        // Passes once no page child in the pager still shows its loading view.
        idleUntil(() -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                if (pager.getChildAt(i).findViewById(R.id.loading).getVisibility() == android.view.View.VISIBLE) {
                    return false;
                }
            }
            return true;
        });
    }

    @Test
    public void aReportPictureFromTheAlbumFillsItsSlot() throws Exception {
        YLFarmProduceReview2Activity activity = open(1);
        // rl_emtpy_right is the empty slot of the second report; once it is filled, iv_right
        // becomes visible.
        pickFromAlbum(activity, R.id.rl_emtpy_right);
        idleUntil(() -> activity.findViewById(R.id.iv_right).getVisibility() == android.view.View.VISIBLE);
        // the field photos keep their one photo and the add tile
        assertEquals(2, ((android.widget.GridView) activity.findViewById(R.id.iv_gridview)).getAdapter().getCount());
        ((EditText) activity.findViewById(R.id.et_reportright)).setText("重金属检测报告");
        activity.findViewById(R.id.tv_btn_creat).performClick();
        idleUntil(() -> "产品编辑成功".equals(latestToast()));
        assertEquals(2, backend.store().find("traceProducts", "id", "1").getAsJsonArray("reports").size());
    }

    @Test
    public void showsTheQrCodeAndSharesIt() {
        YLFarmProduceReview2Activity activity = open(1);
        // Outside edit mode the main button opens the QR share popup in a dialog instead of
        // saving.
        activity.findViewById(R.id.tv_btn_creat).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Sharing to the circle of friends meets the same not-installed toast as the share screen.
        TraceTestViews.clickInPopup(R.id.tv_circleofriends);
        assertEquals("您还没有安装微信", latestToast());
    }
}
