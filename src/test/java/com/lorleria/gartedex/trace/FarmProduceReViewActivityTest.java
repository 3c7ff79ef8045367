/*
 * Walks the product-trace creation screen step by step. open() logs in, grants storage and camera
 * permissions, and waits for the device-readings adapter. The helpers feed the screen the inputs
 * other screens would give it: an album result for a photo, a land bean and a farm-work list
 * posted on EventBus, and wheel picks for variety and date. The preview test fills one gap at a
 * time and checks each toast before filling the next field. Its steps must therefore stay in the
 * screen's validation order.
 */
package com.lorleria.gartedex.trace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.mvp.model.EventBusLandBean;
import com.lorleria.gartedex.mvp.model.LocationBean;
import com.lorleria.gartedex.mvp.model.ZsChooseFarmWorkBean;
import com.lorleria.gartedex.ui.activity.ChooseFarmWorkActivity;
import com.lorleria.gartedex.ui.activity.FarmProduceReViewActivity;
import com.lorleria.gartedex.ui.activity.MyBaseLandActivity;
import com.lorleria.gartedex.ui.activity.VideoActivity;
import com.lorleria.gartedex.ui.activity.YLFarmProduceReviewActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCanvas;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FarmProduceReViewActivityTest extends TraceTestBase {

    /** Started from RetroactiveQRcodeActivity's create button, without extras. */
    private FarmProduceReViewActivity open() {
        loginAs("13800000001");
        // Granting these up front lets the photo and camera paths run without stopping at a
        // permission request.
        shadowOf(((android.app.Application) context())).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        FarmProduceReViewActivity activity = Robolectric.buildActivity(FarmProduceReViewActivity.class).setup().get();
        RecyclerView readings = activity.findViewById(R.id.rv_mach);
        // The adapter is set once the readings request answers. The six-item count in
        // showsDeviceReadingsAndTheCameraVideo relies on this wait.
        idleUntil(() -> readings.getAdapter() != null);
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    private static Uri photoFile(String name) throws Exception {
        // Writes a real 40×30 JPEG into the cache directory, so the screen's upload reads an
        // actual file from the returned Uri.
        File file = new File(((android.app.Application) context()).getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return Uri.fromFile(file);
    }

    /** The photo popup's album choice, answered by the album with one picture. */
    private static void pickFromAlbum(FarmProduceReViewActivity activity, String name) throws Exception {
        // The album choice is reached by posting this String event. The album request that the
        // screen then starts is answered with the file as its data.
        EventBus.getDefault().post("pickphoto");
        Intent album = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(album, Activity.RESULT_OK, new Intent().setData(photoFile(name)));
    }

    private static void chooseVarietyAndDate(FarmProduceReViewActivity activity) {
        click(activity, R.id.tv_choosetype);
        TraceTestViews.pick(activity, 0);
        click(activity, R.id.tv_choosetime);
        // choosesVarietyAndHarvestDate expects variety index 0 to show 蔬菜, and this date pick to
        // show today's date in yyyy-MM-dd form.
        TraceTestViews.pick(activity, -1);
    }

    private static void chooseLand(FarmProduceReViewActivity activity) {
        EventBusLandBean land = new EventBusLandBean();
        land.setFarmId(1);
        land.setLandId(1);
        land.setFarmName("青禾农场");
        land.setLandName("一号棚");
        land.setLandArea("3.5");
        land.setImageUrl("land.png");
        land.setAddresss("北京市顺义区青禾农场");
        land.setCoordinate("116.40,39.90");
        List<LocationBean> points = new ArrayList<>();
        // Three corners form the land outline. Each pair is latitude then longitude, matching the
        // setters below.
        double[][] corners = {{39.90, 116.40}, {39.90, 116.41}, {39.91, 116.41}};
        for (double[] corner : corners) {
            LocationBean point = new LocationBean();
            point.setLatitude(corner[0]);
            point.setLongitude(corner[1]);
            points.add(point);
        }
        land.setLocationBeans(points);
        // MyBaseLandActivity posts the land tapped there.
        EventBus.getDefault().post(land);
    }

    private static void chooseFarmWork(FarmProduceReViewActivity activity) {
        ZsChooseFarmWorkBean bean = new Gson().fromJson(
                "{\"data\":[{\"id\":1,\"proName\":\"定植\",\"time\":\"2026-03-10\",\"excuteName\":\"张农\",\"picList\":[]}]}",
                ZsChooseFarmWorkBean.class);
        // Posted as a list of beans, the same type ChooseFarmWorkActivity posts on confirm. The
        // single bean with id 1 gives processIds [1] in the preview test.
        EventBus.getDefault().post(new ArrayList<>(bean.getData()));
    }

    @Test
    public void choosesVarietyAndHarvestDate() {
        FarmProduceReViewActivity activity = open();
        chooseVarietyAndDate(activity);
        assertEquals("蔬菜", text(activity, R.id.tv_choosetype));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), text(activity, R.id.tv_choosetime));
    }

    @Test
    public void theVarietyWheelShowsTheVarietyNames() {
        FarmProduceReViewActivity activity = open();
        click(activity, R.id.tv_choosetype);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The wheel popup is the last child of the content view. The path takes the popup's first
        // child, then that child's second child, then its first child. The test depends on this
        // layout.
        ViewGroup panel = (ViewGroup) ((ViewGroup) content.getChildAt(content.getChildCount() - 1)).getChildAt(0);
        View wheel = ((ViewGroup) panel.getChildAt(1)).getChildAt(0);
        // Drawing before layout would give a zero-height wheel that draws no text, so the test
        // waits for a height first.
        idleUntil(() -> wheel.getHeight() > 0);
        Canvas canvas = new Canvas();
        wheel.draw(canvas);
        // ShadowCanvas records drawText calls, so the first recorded text should be the first
        // variety name.
        ShadowCanvas drawn = shadowOf(canvas);
        assertTrue(drawn.getTextHistoryCount() > 0);
        assertEquals("蔬菜", drawn.getDrawnTextEvent(0).text);
    }

    @Test
    public void choosesTheLandAndShowsIt() {
        FarmProduceReViewActivity activity = open();
        click(activity, R.id.tv_chooseland);
        // The land does not come back as an activity result. The test checks only the launch, then
        // posts the land itself.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyBaseLandActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("zhuisu", next.getStringExtra("from"));
        chooseLand(activity);
        assertEquals("一号棚", text(activity, R.id.tv_landname));
        assertEquals("3.5", text(activity, R.id.tv_landarea));
        assertEquals("北京市顺义区青禾农场", text(activity, R.id.tv_land_address));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.gdmapView).getVisibility());
    }

    @Test
    public void uploadsProductFieldAndReportPhotos() throws Exception {
        FarmProduceReViewActivity activity = open();
        click(activity, R.id.tv_choosephoto);
        pickFromAlbum(activity, "field.jpg");
        GridView grid = activity.findViewById(R.id.iv_gridview);
        // the uploaded photo and the add tile
        idleUntil(() -> grid.getAdapter().getCount() == 2);
        click(activity, R.id.tv_emtpy_left);
        pickFromAlbum(activity, "report.jpg");
        // The report count changes to 1份 only after the report upload answers.
        idleUntil(() -> "1份".equals(text(activity, R.id.tv_report_num)));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_close_left).getVisibility());
    }

    @Test
    public void choosesFarmWorksAfterVarietyAndLand() {
        FarmProduceReViewActivity activity = open();
        click(activity, R.id.tv_btn_choosefarmwork);
        // The farm-work button checks variety first and land second, so the missing-variety toast
        // comes before the missing-land one.
        assertEquals("请先选择品种信息", latestToast());
        chooseVarietyAndDate(activity);
        click(activity, R.id.tv_btn_choosefarmwork);
        assertEquals("请先选择地块信息", latestToast());
        chooseLand(activity);
        click(activity, R.id.tv_btn_choosefarmwork);
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Other activities may have been started earlier, so queued intents are taken off until
        // the picker's intent appears.
        while (next != null && !ChooseFarmWorkActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        // cropid 1 comes from variety index 0, whose category id is 1 in the preview test. landid
        // 1 comes from the posted land.
        assertEquals(1, next.getIntExtra("cropid", 0));
        assertEquals(1, next.getIntExtra("landid", 0));
        chooseFarmWork(activity);
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.rv_farmwork)).getAdapter().getItemCount());
    }

    @Test
    public void showsDeviceReadingsAndTheCameraVideo() {
        FarmProduceReViewActivity activity = open();
        // Six readings are expected from the device data loaded during open().
        assertEquals(6, ((RecyclerView) activity.findViewById(R.id.rv_mach)).getAdapter().getItemCount());
        click(activity, R.id.rl_camare_play);
        // With no device chosen, play shows the no-video toast. After device index 1 is picked and
        // its camera time loads, play starts VideoActivity with that device's mp4 path.
        assertEquals("该设备还没生成实景视频，请第二天来试吧", latestToast());
        click(activity, R.id.tv_choosedevice);
        TraceTestViews.pick(activity, 1);
        idleUntil(() -> text(activity, R.id.tv_camare_time).length() > 0);
        click(activity, R.id.rl_camare_play);
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("mp4", video.getStringExtra("from"));
        assertEquals("http://trace.example/video/SX001.mp4", video.getStringExtra("livePath"));
    }

    @Test
    public void previewStopsAtTheFirstGapThenOpensThePreview() throws Exception {
        FarmProduceReViewActivity activity = open();
        click(activity, R.id.tv_btn_yulan);
        assertEquals("请上传产品照片", latestToast());
        click(activity, R.id.iv_zs_type);
        pickFromAlbum(activity, "product.jpg");
        // Once the upload has answered, the next gap is the name.
        idleUntil(() -> {
            click(activity, R.id.tv_btn_yulan);
            return "请填写产品名称".equals(latestToast());
        });
        ((EditText) activity.findViewById(R.id.et_producename)).setText("青禾番茄");
        click(activity, R.id.tv_btn_yulan);
        assertEquals("请选择品种信息", latestToast());
        chooseVarietyAndDate(activity);
        click(activity, R.id.tv_btn_yulan);
        assertEquals("请选择地块信息", latestToast());
        chooseLand(activity);
        click(activity, R.id.tv_btn_yulan);
        assertEquals("请至少上传一张田间实景照片", latestToast());
        click(activity, R.id.tv_choosephoto);
        pickFromAlbum(activity, "field.jpg");
        GridView grid = activity.findViewById(R.id.iv_gridview);
        idleUntil(() -> grid.getAdapter().getCount() == 2);
        click(activity, R.id.tv_btn_yulan);
        assertEquals("请至少选择一个农事信息作为生长过程", latestToast());
        chooseFarmWork(activity);
        click(activity, R.id.tv_btn_yulan);
        assertEquals("请填写公司简介", latestToast());
        ((EditText) activity.findViewById(R.id.et_company)).setText("青禾农业示范公司专注绿色蔬菜种植。");
        click(activity, R.id.tv_btn_yulan);
        assertEquals("请填写联系电话", latestToast());
        ((EditText) activity.findViewById(R.id.et_phone)).setText("400-800-1234");
        ((EditText) activity.findViewById(R.id.et_reportleft)).setText("农残检测报告");
        // A report name without a report file triggers the report toast. Clearing the name again
        // lets the preview open in this test.
        click(activity, R.id.tv_btn_yulan);
        assertEquals("请上传检测报告", latestToast());
        ((EditText) activity.findViewById(R.id.et_reportleft)).setText("");
        click(activity, R.id.tv_btn_yulan);
        Intent preview = shadowOf(activity).getNextStartedActivity();
        while (preview != null && !YLFarmProduceReviewActivity.class.getName().equals(preview.getComponent().getClassName())) {
            preview = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals("青禾番茄", preview.getStringExtra("producename"));
        assertEquals("蔬菜", preview.getStringExtra("producetype"));
        assertEquals(1, preview.getIntExtra("categoryId", 0));
        assertEquals(1, preview.getIntExtra("landId", 0));
        // The product URL comes from the upload response, so it holds the backend's /files/ path.
        assertTrue(preview.getStringExtra("produceurl").contains("/files/"));
        assertEquals("[1]", preview.getIntegerArrayListExtra("processIds").toString());
    }
}
