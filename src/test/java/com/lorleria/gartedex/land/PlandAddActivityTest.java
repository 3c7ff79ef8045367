/*
 * Drives the land-editing screen under Robolectric against the test backend from AppTestSupport.
 * The tests cover four cases: a newly drawn outline is saved with its area, an existing land is
 * renamed, the map editor's answer redraws the outline and area, and the input and runtime
 * permissions are checked before anything is written. Each test builds the Intent the way the
 * calling screen does and drives the views. Where a save is expected, it waits with idleUntil for
 * the activity to finish before it reads the backend store.
 */
package com.lorleria.gartedex.land;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.google.gson.JsonObject;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.mvp.model.LocationBean;
import com.lorleria.gartedex.support.AppTestSupport;
import com.lorleria.gartedex.ui.activity.GDPlandPointActivity;
import com.lorleria.gartedex.ui.activity.PlandAddActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PlandAddActivityTest extends AppTestSupport {

    @Before
    public void login() {
        loginAs("13800000001");
        Device.at(30.5, 114.4);
    }

    /**
     * Turns a flat run of latitude, longitude pairs into LocationBeans in order, so points(1, 2,
     * 3, 4) gives (1, 2) and (3, 4); an odd count makes the last latLngs[i + 1] read out of range.
     */
    private static ArrayList<LocationBean> points(double... latLngs) {
        ArrayList<LocationBean> list = new ArrayList<>();
        for (int i = 0; i < latLngs.length; i += 2) {
            LocationBean bean = new LocationBean();
            bean.setLatitude(latLngs[i]);
            bean.setLongitude(latLngs[i + 1]);
            list.add(bean);
        }
        return list;
    }

    /** About 185 m by 193 m (53.5 mu). */
    private static final ArrayList<LocationBean> SQUARE = points(30.510, 114.410, 30.510, 114.412, 30.50833, 114.412, 30.50833, 114.410);

    /**
     * setup() takes the activity through create, start and resume, so its views already show the
     * Intent extras when a test reads them.
     */
    private static PlandAddActivity open(Intent intent) {
        return Robolectric.buildActivity(PlandAddActivity.class, intent).setup().get();
    }

    /** As GDPlandPointActivity sends a newly drawn outline on. */
    private static Intent newLand() {
        return new Intent(context(), PlandAddActivity.class).putExtra("from", "second").putExtra("farmId", "1")
                .putExtra("farmName", "东湖基地").putExtra("pointlist", (Serializable) SQUARE);
    }

    private static EditText edit(Activity activity, int id) {
        return activity.findViewById(id);
    }

    /**
     * Tests that save grant these first, because saving asks for them;
     * asksForStorageAndCameraBeforeSaving leaves them out to see that request.
     */
    private static void grantStorageAndCamera() {
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    @Test
    public void savesANewLandWithItsOutline() {
        grantStorageAndCamera();
        PlandAddActivity activity = open(newLand());
        // The square spans 0.00167 degrees of latitude (about 185 m) and 0.002 degrees of
        // longitude (about 193 m at this latitude), about 35,700 m², which at 666.7 m² per mu is
        // 53.5 mu; the 0.3 tolerance leaves room for how the screen computes it.
        assertEquals(53.5, Double.parseDouble(edit(activity, R.id.et_area_mu).getText().toString()), 0.3);
        edit(activity, R.id.et_plandname).setText("三号地");
        activity.findViewById(R.id.iv_save).performClick();
        // The save is asynchronous, and the activity finishes only after it, so waiting on
        // isFinishing puts the store checks after the write.
        idleUntil(activity::isFinishing);

        assertEquals("地块添加成功", latestToast());
        // The row is looked up by the new name, so rows the data file already holds do not count;
        // exactly one must match.
        List<JsonObject> saved = backend.store().rows("farmLands", row -> "三号地".equals(row.get("name").getAsString()));
        assertEquals(1, saved.size());
        assertEquals("1", saved.get(0).get("farmId").getAsString());
        // The stored area must equal the value shown in the field exactly.
        assertEquals(Double.parseDouble(edit(activity, R.id.et_area_mu).getText().toString()), saved.get(0).get("landAreas").getAsDouble(), 1e-9);
        assertEquals(4, saved.get(0).getAsJsonArray("landCoordinates").size());
        // The url must lie under the backend's /files/ path, so saving also leaves a file on the
        // backend.
        assertTrue(saved.get(0).get("url").getAsString().startsWith(backend.baseUrl() + "/files/"));
    }

    @Test
    public void renamesAnExistingLand() {
        grantStorageAndCamera();
        // as LandGridAdapter opens land 1 of the data file
        Intent intent = new Intent(context(), PlandAddActivity.class).putExtra("from", "first").putExtra("farmName", "东湖基地")
                .putExtra("plandName", "一号地").putExtra("farmId", "1").putExtra("landId", "1").putExtra("landAreas", "35.6")
                .putExtra("tag", 0).putExtra("pointlist", (Serializable) points(30.501, 114.401, 30.501, 114.404, 30.499, 114.404, 30.499, 114.401));
        PlandAddActivity activity = open(intent);
        // The field shows the landAreas extra as given; the outline passed along spans 0.002 by
        // 0.003 degrees, about 96 mu, so an existing land's area is not recomputed on opening.
        assertEquals("35.6", edit(activity, R.id.et_area_mu).getText().toString());
        edit(activity, R.id.et_plandname).setText("南一号地");
        activity.findViewById(R.id.iv_save).performClick();
        idleUntil(activity::isFinishing);

        assertEquals("地块保存成功", latestToast());
        JsonObject land = backend.store().find("farmLands", "id", "1");
        assertEquals("南一号地", land.get("name").getAsString());
        assertEquals(35.6, land.get("landAreas").getAsDouble(), 1e-9);
    }

    @Test
    public void redrawsTheOutlineFromTheMapEditor() {
        PlandAddActivity activity = open(newLand());
        // Tapping the map overlay starts the outline editor for a result, with request code 101,
        // the four current points and the same "from" value.
        activity.findViewById(R.id.rl_mapview_ontouch).performClick();
        ShadowActivity.IntentForResult sent = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(GDPlandPointActivity.class.getName(), sent.intent.getComponent().getClassName());
        assertEquals(101, sent.requestCode);
        assertEquals("second", sent.intent.getStringExtra("from"));
        assertEquals(4, ((List<?>) sent.intent.getSerializableExtra("pointlist")).size());

        // the editor hands back a triangle, half the square
        shadowOf(activity).receiveResult(sent.intent, 100, new Intent().putExtra("pointlist",
                (Serializable) points(30.510, 114.410, 30.510, 114.412, 30.50833, 114.412)));
        // The triangle keeps three corners of the square, so its area is half of 53.5, that is
        // 26.75 mu, within 0.2.
        assertEquals(26.75, Double.parseDouble(edit(activity, R.id.et_area_mu).getText().toString()), 0.2);
        AMap map = ((MapView) activity.findViewById(R.id.gdmapView)).getMap();
        // The old outline is replaced, not added to: one polygon remains, with the triangle's
        // three points.
        assertEquals(1, map.getPolygons().size());
        assertEquals(3, map.getPolygons().get(0).getPoints().size());
    }

    @Test
    public void checksTheInputBeforeSaving() {
        grantStorageAndCamera();
        PlandAddActivity activity = open(newLand());
        EditText area = edit(activity, R.id.et_area_mu);
        // A lone "." is refused as it is typed, with a toast, and the field clears itself.
        area.setText(".");
        assertEquals("输入格式错误！", latestToast());
        assertEquals("", area.getText().toString());
        // With the area empty, the save stops at the area check.
        activity.findViewById(R.id.iv_save).performClick();
        assertEquals("请输入地块面积", latestToast());

        area.setText("1.234");
        // Input is cut to two decimals as it is typed, so 1.234 becomes 1.23.
        assertEquals("1.23", area.getText().toString());
        activity.findViewById(R.id.iv_save).performClick();
        assertEquals("请输入地块名称", latestToast());

        EditText name = edit(activity, R.id.et_plandname);
        // Twelve characters are typed and only the first ten are kept.
        name.setText("一二三四五六七八九十十一");
        assertEquals("一二三四五六七八九十", name.getText().toString());
        assertEquals(0, backend.store().rows("farmLands", row -> row.get("name").getAsString().startsWith("一二三")).size());
    }

    @Test
    public void asksForStorageAndCameraBeforeSaving() {
        PlandAddActivity activity = open(newLand());
        edit(activity, R.id.et_plandname).setText("三号地");
        activity.findViewById(R.id.iv_save).performClick();
        // Without storage and camera, saving asks for them with request code 51 instead of saving.
        assertEquals(51, shadowOf(activity).getLastRequestedPermission().requestCode);

        // camera allowed, storage refused
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The result is fed by hand: -1 is PERMISSION_DENIED for storage and 0 is
        // PERMISSION_GRANTED for camera, so the single refusal stops the save with a toast.
        activity.onRequestPermissionsResult(51, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                new int[]{-1, 0});
        assertEquals("应用没有访问相册权限，请授权！", latestToast());
        assertEquals(0, backend.store().rows("farmLands", row -> "三号地".equals(row.get("name").getAsString())).size());
    }
}
