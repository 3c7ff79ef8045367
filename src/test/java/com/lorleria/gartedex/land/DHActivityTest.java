/*
 * Checks the navigation screen, which shows one destination on a map and hands off to an installed
 * map app. open() starts the screen with a "lng,lat" coordinate and an address and keeps the
 * activity and its map in fields. install() registers a package with the shadow package manager so
 * the screen can find a map app, and it has to run before the marker is tapped. navigate() then
 * taps the destination marker and confirms the dialog, after which the tests inspect the started
 * intent.
 */
package com.lorleria.gartedex.land;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.support.AppTestSupport;
import com.lorleria.gartedex.ui.activity.DHActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DHActivityTest extends AppTestSupport {
    private DHActivity activity;
    private AMap map;

    @Before
    public void login() {
        loginAs("13800000001");
    }

    /** Started as YLFarmProduceReviewActivity does with the farm's "lng,lat" and address. */
    private void open() {
        // The coordinate is longitude first, so "114.40,30.50" should give a marker at latitude
        // 30.50 and longitude 114.40, as the first test asserts.
        Intent intent = new Intent(context(), DHActivity.class).putExtra("coordinate", "114.40,30.50")
                .putExtra("address", "湖北省武汉市东湖基地");
        activity = Robolectric.buildActivity(DHActivity.class, intent).setup().get();
        map = ((MapView) activity.findViewById(R.id.map)).getMap();
    }

    private static void install(String packageName) {
        // Only the package name is set, which is what a lookup by name needs.
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(context().getPackageManager()).installPackage(info);
    }

    /** Taps the destination marker and the dialog's "是的". */
    private void navigate() {
        // The tests take the marker at index 0 as the destination.
        map.performMarkerClick(map.getMarkers().get(0));
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.getWindow().getDecorView(), "是的");
    }

    /**
     * Walks the view tree depth-first and clicks the first TextView whose text matches exactly,
     * returning true so the search stops there; false means no view matched.
     */
    private static boolean click(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (click(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void showsTheDestinationOnTheMap() {
        open();
        Marker marker = map.getMarkers().get(0);
        assertEquals(30.50, marker.getPosition().latitude, 1e-9);
        assertEquals(114.40, marker.getPosition().longitude, 1e-9);
        assertEquals("湖北省武汉市东湖基地", marker.getSnippet());
        // The info window is expected to be open already, and the camera centred on the
        // destination at zoom 18.
        assertTrue(marker.isInfoWindowShown());
        assertEquals(18f, map.getCameraPosition().zoom, 0.01);
        assertEquals(30.50, map.getCameraPosition().target.latitude, 1e-9);
    }

    @Test
    public void navigatesWithTheAmapApp() {
        // Installed before open() so the package is present when the marker is tapped.
        install("com.autonavi.minimap");
        open();
        navigate();
        Intent sent = nextStarted(activity);
        assertEquals(Intent.ACTION_VIEW, sent.getAction());
        assertEquals("com.autonavi.minimap", sent.getPackage());
        assertTrue(sent.getDataString(), sent.getDataString().startsWith("androidamap://navi?"));
        assertTrue(sent.getDataString(), sent.getDataString().contains("&lat=30.50&lon=114.40&"));
    }

    @Test
    public void fallsBackToBaiduMapOrAsksForAMapApp() {
        open();
        // With no map app installed, tapping the marker gives a toast instead of the confirm
        // dialog, so navigate() is not used here.
        map.performMarkerClick(map.getMarkers().get(0));
        assertEquals("请安装地图", latestToast());

        install("com.baidu.BaiduMap");
        navigate();
        String data = nextStarted(activity).getDataString();
        assertTrue(data, data.startsWith("baidumap://map/geocoder?location="));
        // Everything after the first '=' is the location, latitude then longitude, so
        // "30.506,114.406" would split into the two values checked below; the startsWith check
        // above ensures location is the first parameter.
        String[] location = data.substring(data.indexOf('=') + 1).split(",");
        // BD-09 lies a few hundred metres north-east of GCJ-02
        assertEquals(30.506, Double.parseDouble(location[0]), 0.003);
        assertEquals(114.406, Double.parseDouble(location[1]), 0.003);
    }
}
