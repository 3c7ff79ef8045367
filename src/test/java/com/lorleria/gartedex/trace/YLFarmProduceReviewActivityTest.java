/*
 * Tests the preview screen that shows a trace record built entirely from intent extras before it
 * is stored. It covers the card fields, the farm-work list, navigation by coordinate, device
 * readings split into crop and environment groups, camera video playback, and generating and
 * saving the QR poster. open builds the same extras for every test and varies only the chosen
 * device index and the coordinate string. Only the poster test reads the backend store, where
 * generating produces product row 3.
 */
package com.lorleria.gartedex.trace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.mvp.model.LocationBean;
import com.lorleria.gartedex.mvp.model.PhotoBean;
import com.lorleria.gartedex.mvp.model.ZsChooseFarmWorkBean;
import com.lorleria.gartedex.mvp.model.ZsReportBean;
import com.lorleria.gartedex.ui.activity.DHActivity;
import com.lorleria.gartedex.ui.activity.VideoActivity;
import com.lorleria.gartedex.ui.activity.YLFarmProduceReviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import standin.backend.Store;

@RunWith(RobolectricTestRunner.class)
public class YLFarmProduceReviewActivityTest extends TraceTestBase {

    /** Started as FarmProduceReViewActivity's preview button starts it; machIndex picks the device. */
    private YLFarmProduceReviewActivity open(int machIndex, String coordinate) {
        loginAs("13800000001");
        // One saved picture URL serves as the product, field-photo, report and company picture.
        String picture = TraceTestViews.picture(backend);
        PhotoBean photo = new PhotoBean();
        photo.setPicUrl(picture);
        ZsReportBean report = new ZsReportBean();
        report.setContent("农残检测报告");
        report.setPicUrl(picture);
        // The two farm works have ids 1 and 2, matching processIds below; the poster test finds
        // them stored as [1,2].
        ZsChooseFarmWorkBean works = new Gson().fromJson(
                "{\"data\":[{\"id\":1,\"proName\":\"定植\",\"time\":\"2026-03-10\",\"excuteName\":\"张农\",\"picList\":[]},"
                        + "{\"id\":2,\"proName\":\"施肥\",\"time\":\"2026-04-02\",\"excuteName\":\"张农\",\"picList\":[]}]}",
                ZsChooseFarmWorkBean.class);
        List<LocationBean> points = new ArrayList<>();
        // Three corners, each given as latitude then longitude, make the land outline passed as
        // pointlist.
        for (double[] corner : new double[][]{{39.90, 116.40}, {39.90, 116.41}, {39.91, 116.41}}) {
            LocationBean point = new LocationBean();
            point.setLatitude(corner[0]);
            point.setLongitude(corner[1]);
            points.add(point);
        }
        // List extras are cast to Serializable so the Serializable putExtra overload takes them;
        // choosemach selects the device whose readings or camera the screen shows.
        Intent intent = new Intent(context(), YLFarmProduceReviewActivity.class)
                .putExtra("produceurl", picture)
                .putExtra("producename", "青禾番茄")
                .putExtra("producetype", "番茄")
                .putExtra("producetime", "2026-05-18")
                .putExtra("farmname", "青禾农场")
                .putExtra("landname", "一号棚")
                .putExtra("landarea", "3.5")
                .putExtra("farmphoto", (Serializable) new ArrayList<>(Arrays.asList(photo)))
                .putExtra("farmworklist", (Serializable) new ArrayList<>(works.getData()))
                .putExtra("zsReportBeans", (Serializable) new ArrayList<>(Arrays.asList(report)))
                .putExtra("companyleft", picture)
                .putExtra("choosemach", machIndex)
                .putExtra("companyjj", "青禾农业示范公司专注绿色蔬菜种植。")
                .putExtra("companyphone", "400-800-1234")
                .putExtra("companyjjphoto", "")
                .putExtra("ivland", "land.png")
                .putExtra("conmpanyname", "青禾农业示范公司")
                .putExtra("categoryName", "番茄")
                .putExtra("catalogName", "番茄")
                .putExtra("categoryId", 3)
                .putExtra("catalogId", 3)
                .putExtra("harvestingTime", "2026-05-18")
                .putExtra("landId", 1)
                .putExtra("farmId", 1)
                .putExtra("address", "北京市顺义区青禾农场")
                .putExtra("coordinate", coordinate)
                .putExtra("pointlist", (Serializable) points)
                .putIntegerArrayListExtra("processIds", new ArrayList<>(Arrays.asList(1, 2)));
        return Robolectric.buildActivity(YLFarmProduceReviewActivity.class, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void previewsTheTraceRecordAndNavigates() {
        // The coordinate is written longitude first, and the test asserts DHActivity receives it
        // unchanged.
        YLFarmProduceReviewActivity activity = open(0, "116.40,39.90");
        assertEquals("青禾番茄", text(activity, R.id.et_producename));
        assertEquals("一号棚", text(activity, R.id.tv_landname));
        assertEquals("3.5", text(activity, R.id.tv_landarea));
        assertEquals("1份", text(activity, R.id.tv_report_num));
        assertEquals("青禾农业示范公司", text(activity, R.id.tv_companyname));
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.rv_farmwork)).getAdapter().getItemCount());
        activity.findViewById(R.id.tv_btn_dh).performClick();
        Intent nav = shadowOf(activity).getNextStartedActivity();
        assertEquals(DHActivity.class.getName(), nav.getComponent().getClassName());
        assertEquals("116.40,39.90", nav.getStringExtra("coordinate"));

        // A second screen with an empty coordinate shows the address-parse error toast instead of
        // starting navigation.
        YLFarmProduceReviewActivity noPlace = open(0, "");
        noPlace.findViewById(R.id.tv_btn_dh).performClick();
        assertEquals("地址解析错误！", latestToast());
    }

    @Test
    public void showsTheDeviceReadingsInTwoGroups() {
        YLFarmProduceReviewActivity activity = open(0, "116.40,39.90");
        RecyclerView crop = activity.findViewById(R.id.rv_mach);
        RecyclerView environment = activity.findViewById(R.id.rv_mj);
        // Both reading groups load asynchronously, so the test waits for both adapters.
        idleUntil(() -> crop.getAdapter() != null && environment.getAdapter() != null);
        // Device 0 gives two crop readings and four environment readings.
        assertEquals(2, crop.getAdapter().getItemCount());
        assertEquals(4, environment.getAdapter().getItemCount());
        // The collection time label ends with the collect suffix after the time.
        assertTrue(text(activity, R.id.tv_mach_time).endsWith("采集"));
    }

    @Test
    public void playsTheCameraVideo() {
        // Device index 1 selects the camera; the play tap waits until its time label has been
        // filled.
        YLFarmProduceReviewActivity activity = open(1, "116.40,39.90");
        idleUntil(() -> text(activity, R.id.tv_camare_time).length() > 0);
        activity.findViewById(R.id.rl_camare_play).performClick();
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
        // VideoActivity is told the source is an mp4 and is given the device's video URL.
        assertEquals("mp4", video.getStringExtra("from"));
        assertEquals("http://trace.example/video/SX001.mp4", video.getStringExtra("livePath"));
    }

    @Test
    public void generatesTheQrPosterAndSavesIt() {
        // as on a device, external storage is mounted
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        YLFarmProduceReviewActivity activity = open(0, "116.40,39.90");
        idleUntil(() -> ((RecyclerView) activity.findViewById(R.id.rv_mach)).getAdapter() != null);
        // Preview generation stores the record as row id 3 on the backend; the poster popup
        // follows.
        activity.findViewById(R.id.tv_btn_yulan).performClick();
        // The wait needs the row's url to point under /files/, not just the row to exist, so the
        // uploaded QR picture is in place before the row is read.
        idleUntil(() -> {
            JsonObject row = backend.store().find("traceProducts", "id", "3");
            return row != null && Store.text(row, "url").contains("/files/");
        });
        JsonObject row = backend.store().find("traceProducts", "id", "3");
        assertEquals("青禾番茄", row.get("name").getAsString());
        assertEquals("QX001", row.get("code").getAsString());
        assertEquals("[1,2]", row.get("processIds").toString());
        // the QR poster popup opens
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_poster) != null);

        // Storage permissions are granted before tapping save, together with the mounted storage
        // state set at the start.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TraceTestViews.clickInPopup(R.id.tv_poster);
        // The expected toast comes from the app's string resource, so the test follows that
        // string's current text.
        String saved = activity.getString(R.string.bccg);
        idleUntil(() -> saved.equals(latestToast()));
    }
}
