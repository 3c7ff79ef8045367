/*
 * Drives ChooseLandActivity, which draws the user's farm lands as polygons with name texts on an
 * AMap map and opens TimeDataActivity for a land picked on the map or from a farm/land popup.
 * @Before logs in and sets the device position, and then open() builds the activity and waits for
 * the polygons. Points are written as plain latitude and longitude and converted with gcj() before
 * they are compared with or clicked on the map. The location button moves the highlight from land
 * to land, the popup keeps the chosen group and child indexes in preferences, and a second account
 * gets a guide button that opens an introduction dialog.
 */
package com.lorleria.gartedex.land;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Text;
import com.gartedex.utils.CoordinateTransform;
import com.gartedex.utils.PreferencesUtils;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.support.AppTestSupport;
import com.lorleria.gartedex.ui.activity.ChooseLandActivity;
import com.lorleria.gartedex.ui.activity.TimeDataActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChooseLandActivityTest extends AppTestSupport {
    /**
     * Set by open(); every test calls it before touching them.
     */
    private ChooseLandActivity activity;
    private AMap map;

    @Before
    public void login() {
        loginAs("13800000001");
        // The position is set before open(), so the activity already has it when it starts.
        Device.at(30.5, 114.4);
    }

    /** Nothing in the tree starts it; it reads no extras. Waits until the lands are drawn. */
    private void open() {
        activity = Robolectric.buildActivity(ChooseLandActivity.class, new Intent(context(), ChooseLandActivity.class)).setup().get();
        map = ((MapView) activity.findViewById(R.id.gdmapView)).getMap();
        // The tests read polygons right after this, so open() returns only once at least one has
        // been drawn.
        idleUntil(() -> !map.getPolygons().isEmpty());
    }

    private static LatLng gcj(double lat, double lng) {
        // transformToGcj02 returns latitude at index 0 and longitude at index 1, the order the
        // LatLng constructor takes.
        double[] pos = CoordinateTransform.transformToGcj02(lat, lng);
        return new LatLng(pos[0], pos[1]);
    }

    @Test
    public void showsTheFirstFarmsLandsOnTheMap() {
        open();
        assertEquals("东湖基地—一号地", ((TextView) activity.findViewById(R.id.tv_land)).getText().toString());
        // Two polygons, one per land of the first farm, with their texts in the same order.
        assertEquals(2, map.getPolygons().size());
        List<String> names = new ArrayList<>();
        for (Text text : map.getTexts()) {
            names.add(text.getText());
        }
        assertEquals(List.of("一号地", "二号地"), names);
        assertTrue(map.getPolygons().get(0).contains(gcj(30.500, 114.4025)));
    }

    @Test
    public void cyclesThroughTheLands() {
        open();
        // Each ll_location tap moves the selection to the next land. The selected polygon's fill
        // has alpha 255 and the others have 127.
        activity.findViewById(R.id.ll_location).performClick();
        assertEquals(255, Color.alpha(map.getPolygons().get(0).getFillColor()));
        assertEquals(127, Color.alpha(map.getPolygons().get(1).getFillColor()));
        activity.findViewById(R.id.ll_location).performClick();
        assertEquals(127, Color.alpha(map.getPolygons().get(0).getFillColor()));
        assertEquals(255, Color.alpha(map.getPolygons().get(1).getFillColor()));
        // The camera moves to the selected land and may finish later, so the test waits until its
        // target lies inside polygon 1.
        idleUntil(() -> map.getPolygons().get(1).contains(map.getCameraPosition().target));
    }

    @Test
    public void opensTheTimeDataOfATappedLand() {
        open();
        // A tap on a point inside the second land opens TimeDataActivity for LandId 2.
        map.performMapClick(gcj(30.501, 114.4062));
        Intent started = nextStarted(activity);
        assertEquals(TimeDataActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("LandId", 0));
        assertEquals("二号地", started.getStringExtra("LandName"));
        assertEquals("东湖基地", started.getStringExtra("FarmName"));
    }

    @Test
    public void choosesALandFromTheListAndKeepsTheChoice() {
        open();
        activity.findViewById(R.id.ll_online).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ExpandableListView farms = popup.getContentView().findViewById(R.id.el_landchoose);
        // Expanding group 1 is what creates a child at flat position 2. With both groups
        // collapsed, only positions 0 and 1 exist.
        farms.expandGroup(1);
        // the second farm's first land, under the two farm rows
        farms.performItemClick(farms, 2, 0);

        Intent started = nextStarted(activity);
        assertEquals(TimeDataActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("西山基地", started.getStringExtra("FarmName"));
        assertEquals("山坡地", started.getStringExtra("LandName"));
        // The chosen indexes 1 and 0 are kept under groupposion and childposion in TimeDataCache.
        // The -1 default would show that nothing was saved.
        assertEquals(1, PreferencesUtils.getValue(context(), "TimeDataCache", "groupposion", -1));
        assertEquals(0, PreferencesUtils.getValue(context(), "TimeDataCache", "childposion", -1));
    }

    @Test
    public void opensAFarmInTheLandPopupAndShowsItsLands() {
        open();
        activity.findViewById(R.id.ll_online).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ExpandableListView farms = popup.getContentView().findViewById(R.id.el_landchoose);
        // Idling lets the popup lay out its rows, so getChildAt returns views.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // tapping the second farm's row opens it, and its land row is drawn under it
        farms.performItemClick(farms.getChildAt(1), 1, farms.getItemIdAtPosition(1));
        // Idles again so the expanded group's child row is laid out before it is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(farms.isGroupExpanded(1));
        assertEquals("山坡地", ((TextView) farms.getChildAt(2).findViewById(R.id.tv_land)).getText().toString());
    }

    @Test
    public void tellsAVisitorAboutCropMonitoring() {
        // Logs in as the second account, which replaces the @Before login; this account sees the
        // iv_main_d guide button.
        loginAs("13800000002");
        // the phone plays the guide's audio
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo());
        open();
        assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.iv_main_d).getVisibility());
        // The click sits inside the condition, so it is repeated on each check until the latest
        // dialog is showing and contains the guide title.
        idleUntil(() -> {
            activity.findViewById(R.id.iv_main_d).performClick();
            android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() && shows(dialog.getWindow().getDecorView(), "作物监测：首页功能介绍");
        });
    }

    /**
     * Depth-first search of the view tree for a TextView whose text equals the given string
     * exactly. It returns false if no view matches.
     */
    private static boolean shows(android.view.View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (shows(((android.view.ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
