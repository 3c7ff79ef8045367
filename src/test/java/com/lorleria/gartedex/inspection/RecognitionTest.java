/*
 * Drives the photo recognition flow under Robolectric. The diagnose screen opens the weed or crop
 * screen. That screen takes a photo from the album or from the ShotCamera shadow, uploads it and
 * starts RecognitionResultActivity with a yes or no result. Other tests build the result, share
 * and photo-guide screens directly from hand-made intents. ShotCamera keeps the static fields shot
 * and last, so a test sets shot before pressing the shutter and can read last afterwards. Every
 * test logs in first.
 */
package com.lorleria.gartedex.inspection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.mvp.model.EventRecognitionResultMoudle;
import com.lorleria.gartedex.mvp.model.WeedRecognitionBean;
import com.lorleria.gartedex.support.AppTestSupport;
import com.lorleria.gartedex.ui.activity.CropDiagnoseActivity;
import com.lorleria.gartedex.ui.activity.FieldInspectionAddActivity;
import com.lorleria.gartedex.ui.activity.PaiZhaoZhiNanActivity;
import com.lorleria.gartedex.ui.activity.RecognitionResultActivity;
import com.lorleria.gartedex.ui.activity.ShareRecognitionResultActivity;
import com.lorleria.gartedex.ui.activity.WeedRecognitionActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import standin.backend.Store;

/**
 * Installing ShotCamera as the Camera shadow makes a shutter press deliver ShotCamera.shot to the
 * screen instead of a real capture.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShotCamera.class)
public class RecognitionTest extends AppTestSupport {
    /**
     * Colour painted over the album photo; identifiesAWeedFromTheAlbum expects a yes result for a
     * photo of this colour, while the grey camera shot gets no.
     */
    private static final int WEED_GREEN = Color.rgb(60, 150, 50);

    /**
     * Looks the id up through Views.find, which skips list rows, so a row that reuses a screen id
     * is never clicked by mistake.
     */
    private static void click(Activity activity, int id) {
        ((View) Views.find(activity, id)).performClick();
    }

    /**
     * The from extra picks weed or crop mode; type is added only when non-null, because a tjxj
     * type changes what the result screen's create button does (compare
     * showsAResultAndStartsAnInspectionWithIt with handsTheResultBackToTheInspection).
     */
    private static WeedRecognitionActivity weedScreen(String from, String type) {
        Intent intent = new Intent(context(), WeedRecognitionActivity.class).putExtra("from", from).putExtra("wwc", "");
        if (type != null) {
            intent.putExtra("type", type);
        }
        return Robolectric.buildActivity(WeedRecognitionActivity.class, intent).setup().get();
    }

    /**
     * Grants camera and storage in the shadow application, then replays the permission callback
     * with both granted, as an approving system dialog would.
     */
    private static void grant(Activity activity) {
        shadowOf((Application) context()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(51, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
    }

    /** The result screen that the recognition opens (other started intents, e.g. the album, are passed over). */
    private static Intent resultOf(Activity activity) {
        // One-slot array so the lambda below can store the match, since a captured local must stay
        // effectively final.
        Intent[] found = new Intent[1];
        idleUntil(() -> {
            // Drains started intents one at a time and stops at the first
            // RecognitionResultActivity; anything else, such as the album picker, is dropped, and
            // an empty queue returns false so the wait goes on.
            for (Intent next; found[0] == null && (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && RecognitionResultActivity.class.getName().equals(next.getComponent().getClassName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        }, 15000);
        return found[0];
    }

    @Test
    public void diagnoseScreenOpensBothRecognitionsAndTheVisitorGuide() {
        loginAs("13800000002");
        Intent intent = new Intent(context(), CropDiagnoseActivity.class).putExtra("from", "tjxj").putExtra("wwc", "");
        CropDiagnoseActivity activity = Robolectric.buildActivity(CropDiagnoseActivity.class, intent).setup().get();
        // iv_zcsb is expected to open the weed screen in weed mode and pass the caller's from
        // value on as type.
        click(activity, R.id.iv_zcsb);
        Intent weed = shadowOf(activity).getNextStartedActivity();
        assertEquals(WeedRecognitionActivity.class.getName(), weed.getComponent().getClassName());
        assertEquals("杂草识别", weed.getStringExtra("from"));
        assertEquals("tjxj", weed.getStringExtra("type"));
        click(activity, R.id.iv_zwzd);
        assertEquals("作物诊断", shadowOf(activity).getNextStartedActivity().getStringExtra("from"));
        // Gives every media source an empty MediaInfo, because Robolectric's MediaPlayer shadow
        // rejects data sources it has no info for, and the guide may play media.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        assertEquals(View.VISIBLE, ((View) Views.find(activity, R.id.iv_main_d)).getVisibility());
        click(activity, R.id.iv_main_d);
        // The guide dialog is recognised by its title text among the shown views of the latest
        // dialog.
        idleUntil(() -> Views.inLatestDialog("慧眼识农：首页功能介绍") != null);
    }

    /** The weed screen after the user picks a green photo from the album. */
    private WeedRecognitionActivity weedFromTheAlbum() throws Exception {
        WeedRecognitionActivity activity = weedScreen("杂草识别", null);
        grant(activity);
        click(activity, R.id.tv_choosephoto);
        // The album was started for a result; its intent is needed to route the reply back to that
        // request.
        Intent album = shadowOf(activity).getNextStartedActivityForResult().intent;
        File photo = Views.picture(new File(context().getCacheDir(), "weed.jpg"), WEED_GREEN);
        // Replying with a file Uri of the green picture, as an album app would, is what sets off
        // the upload.
        shadowOf(activity).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        return activity;
    }

    @Test
    public void identifiesAWeedFromTheAlbum() throws Exception {
        loginAs("13800000001");
        WeedRecognitionActivity activity = weedFromTheAlbum();
        Intent result = resultOf(activity);
        assertEquals("yes", result.getStringExtra("result"));
        // photoType 2 marks the album photo here, against 1 for the camera shot in
        // diagnosesACropByCameraAndFindsNothingInAGreyShot.
        assertEquals("2", result.getStringExtra("photoType"));
        WeedRecognitionBean bean = (WeedRecognitionBean) result.getSerializableExtra("bean");
        assertEquals("马唐", bean.getData().getResult().get(0).getResult());
        // Exactly one scan row with cropType 2 must be stored, so the upload is recorded once.
        assertEquals(1, backend.store().rows("scans", row -> Store.text(row, "cropType").equals("2")).size());
    }

    @Test
    public void aFailedUploadClosesTheLoadingDialog() throws Exception {
        loginAs("13800000001");
        // Every upload to the crops scan route throws, and the toast awaited below must carry a
        // 500 status.
        backend.route("/work/scan/crops", request -> {
            throw new IllegalStateException("recognition service down");
        });
        WeedRecognitionActivity activity = weedFromTheAlbum();
        // Taken straight after the pick, while the upload is pending, so a later dialog is not
        // mistaken for the loading one.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        idleUntil(() -> latestToast() != null && latestToast().contains("500"));
        assertFalse("the loading dialog still shows", loading.isShowing());
    }

    /** The crop screen with a grey JPEG in front of the camera. */
    private static WeedRecognitionActivity cropScreenFacingAGreyShot() {
        WeedRecognitionActivity activity = weedScreen("作物诊断", "tjxj");
        grant(activity);
        // A 40 by 30 grey JPEG is handed to ShotCamera, so the next shutter press delivers exactly
        // these bytes.
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        android.graphics.Bitmap grey = android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888);
        grey.eraseColor(Color.GRAY);
        grey.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, jpeg);
        // The field is static, so the value outlives this test; any test that relies on a shot
        // sets it itself.
        ShotCamera.shot = jpeg.toByteArray();
        return activity;
    }

    @Test
    public void diagnosesACropByCameraAndFindsNothingInAGreyShot() throws Exception {
        loginAs("13800000001");
        WeedRecognitionActivity activity = cropScreenFacingAGreyShot();
        // The shutter runs ShotCamera.takePicture, which records itself as last and passes the
        // grey bytes to the screen's JPEG callback.
        click(activity, R.id.iv_takephoto);
        Intent result = resultOf(activity);
        assertEquals("no", result.getStringExtra("result"));
        assertEquals("1", result.getStringExtra("photoType"));
        // The camera bytes must have been written to the file whose path travels with the result.
        assertTrue(new File(result.getStringExtra("photoPath")).exists());

        // the result screen then shows the failure and offers another try
        RecognitionResultActivity shown = Robolectric.buildActivity(RecognitionResultActivity.class, result).setup().get();
        assertEquals(View.VISIBLE, ((View) Views.find(shown, R.id.refreshLayout)).getVisibility());
        assertEquals(shown.getString(R.string.zlyc), Views.text(shown, R.id.tv_btn_tryagain));
        click(shown, R.id.tv_btn_tryagain);
        // Try again finishes the result screen.
        assertTrue(shown.isFinishing());
    }

    @Test
    public void aShotThatCannotBeSavedClosesTheLoadingDialogAndRestartsThePreview() {
        loginAs("13800000001");
        WeedRecognitionActivity activity = cropScreenFacingAGreyShot();
        // Removing the external storage directory makes the photo save fail; delete succeeds only
        // on an empty directory, so the assertion also confirms nothing was left there.
        assertTrue(Environment.getExternalStorageDirectory().delete());
        click(activity, R.id.iv_takephoto);
        Dialog loading = ShadowDialog.getLatestDialog();
        String failed = activity.getString(R.string.bcsb1);
        // Matches a toast that begins with the bcsb1 text, since more may follow it.
        idleUntil(() -> latestToast() != null && latestToast().startsWith(failed));
        assertFalse("the loading dialog still shows", loading.isShowing());
        // ShotCamera.last is the camera that took the shot, and after the failed save it must be
        // previewing again.
        assertTrue(ShotCamera.last.isPreviewing());
    }

    private static Intent yesResult(String type) {
        // A yes result with one weed and two content sections; the second section's text is what
        // the share screen is expected to receive.
        WeedRecognitionBean bean = new com.google.gson.Gson().fromJson("{\"code\":0,\"msg\":\"ok\",\"data\":{\"fromImage\":\"http://127.0.0.1:1/files/w.jpg\","
                + "\"result\":[{\"imageUrl\":\"http://127.0.0.1:1/files/m.jpg\",\"result\":\"马唐\",\"content\":["
                + "{\"title\":\"物种简介\",\"contents\":\"一年生禾本科杂草\"},{\"title\":\"防治方法（此方案仅供参考）\",\"contents\":\"苗期人工拔除\"}]}]}}",
                WeedRecognitionBean.class);
        // Carries the same extras the recognition tests assert on a started result; only type
        // varies between callers.
        Intent intent = new Intent(context(), RecognitionResultActivity.class).putExtra("from", "杂草识别").putExtra("result", "yes")
                .putExtra("photoType", "2").putExtra("photoPath", "/sdcard/w.jpg").putExtra("bean", bean).putExtra("wwc", "");
        if (type != null) {
            intent.putExtra("type", type);
        }
        return intent;
    }

    @Test
    public void showsAResultAndStartsAnInspectionWithIt() {
        loginAs("13800000001");
        RecognitionResultActivity activity = Robolectric.buildActivity(RecognitionResultActivity.class, yesResult(null)).setup().get();
        ListView sections = Views.find(activity, R.id.lv_result);
        // Three rows are expected for one result with two content sections.
        assertEquals(3, sections.getAdapter().getCount());
        assertNotNull(Views.byText(sections, "马唐"));
        // Without a type extra, create opens a new field inspection with the weed name as remark
        // and the result's fromImage as img.
        click(activity, R.id.tv_btn_creatorder);
        Intent add = shadowOf(activity).getNextStartedActivity();
        assertEquals(FieldInspectionAddActivity.class.getName(), add.getComponent().getClassName());
        assertEquals("zdjg", add.getStringExtra("from"));
        assertEquals("马唐", add.getStringExtra("remark"));
        assertEquals("http://127.0.0.1:1/files/w.jpg", add.getStringExtra("img"));
        // ll_one shares the treatment section, so its content is the second entry's text.
        click(activity, R.id.ll_one);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareRecognitionResultActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("苗期人工拔除", share.getStringExtra("content"));
        click(activity, R.id.tv_ckpzzn);
        assertEquals(PaiZhaoZhiNanActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    /**
     * Set by onResult when the result screen posts to the default EventBus; it stays null if
     * nothing is posted.
     */
    private EventRecognitionResultMoudle received;

    /**
     * EventBus's default thread mode delivers on the posting thread, so received is already set
     * when the click returns.
     */
    @Subscribe
    public void onResult(EventRecognitionResultMoudle result) {
        received = result;
    }

    @Test
    public void handsTheResultBackToTheInspection() {
        loginAs("13800000001");
        // Registered only for this test and released in finally, so no later test posts events
        // into this instance.
        EventBus.getDefault().register(this);
        try {
            // With type tjxj, create hands the result back as an event and closes the screen
            // instead of opening a new inspection.
            RecognitionResultActivity activity = Robolectric.buildActivity(RecognitionResultActivity.class, yesResult("tjxj")).setup().get();
            click(activity, R.id.tv_btn_creatorder);
            assertEquals("马唐", received.getRemark());
            assertEquals("杂草识别", received.getScantype());
            assertTrue(activity.isFinishing());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void savesTheResultCard() throws Exception {
        loginAs("13800000001");
        // Read and write storage must be granted before the poster can be saved.
        shadowOf((Application) context()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(context(), ShareRecognitionResultActivity.class).putExtra("img", "").putExtra("result", "马唐")
                .putExtra("from", "杂草识别").putExtra("photoType", "2").putExtra("photoPath", "")
                .putExtra("title", "防治方法（此方案仅供参考）").putExtra("content", "苗期人工拔除");
        // visible() attaches and lays out the window, so the card has a size when it is drawn for
        // saving.
        ShareRecognitionResultActivity activity = Robolectric.buildActivity(ShareRecognitionResultActivity.class, intent).setup().visible().get();
        assertEquals("马唐", Views.text(activity, R.id.tv_result));
        // sharing needs WeChat on the device
        click(activity, R.id.tv_goodfriend);
        assertEquals("您还没有安装微信", latestToast());
        click(activity, R.id.tv_poster);
        // The bccg toast signals that the poster was written.
        idleUntil(() -> activity.getString(R.string.bccg).equals(latestToast()));
        // The saved card is found by its file-name ending; exactly one non-empty file must exist.
        File[] saved = Environment.getExternalStorageDirectory().listFiles((dir, name) -> name.endsWith("gartedex.jpg"));
        assertEquals(1, saved.length);
        assertTrue(Files.size(saved[0].toPath()) > 0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void photoGuideShowsItsTitle() {
        loginAs("13800000001");
        PaiZhaoZhiNanActivity activity = Robolectric.buildActivity(PaiZhaoZhiNanActivity.class).setup().get();
        // Searches the whole window for the pzzn text and accepts only a view that is shown.
        assertNotNull(Views.byText(activity.getWindow().getDecorView(), activity.getString(R.string.pzzn)));
    }
}
