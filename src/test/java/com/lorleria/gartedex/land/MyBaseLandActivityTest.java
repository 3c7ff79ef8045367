/*
 * Tests the screen that lists the user's farms with their lands, opened with a "from" extra of
 * "frist" or "zhuisu". open() waits for the land total to appear, expandFirstFarm taps the first
 * farm and returns the grid in its child row, and tapTile clicks a tile's image. Depending on
 * "from", tapping a land either starts the outline screen or posts the land on the default
 * EventBus. The last test catches that post with a subscriber registered before the screen opens.
 */
package com.lorleria.gartedex.land;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.TextView;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.mvp.model.EventBusLandBean;
import com.lorleria.gartedex.mvp.model.LocationBean;
import com.lorleria.gartedex.support.AppTestSupport;
import com.lorleria.gartedex.ui.activity.MyBaseLandActivity;
import com.lorleria.gartedex.ui.activity.PlandAddActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyBaseLandActivityTest extends AppTestSupport {

    @Before
    public void login() {
        loginAs("13800000001");
    }

    /** Started as MineFragment ("frist") or the traceability screens ("zhuisu") do. */
    private MyBaseLandActivity open(String from) {
        Intent intent = new Intent(context(), MyBaseLandActivity.class).putExtra("from", from);
        MyBaseLandActivity activity = Robolectric.buildActivity(MyBaseLandActivity.class, intent).setup().get();
        TextView total = activity.findViewById(R.id.tv_total_land);
        // The land total is set once the farm list has loaded, so an empty label means the data
        // has not arrived yet.
        idleUntil(() -> total.getText().length() > 0);
        return activity;
    }

    /** Expands the first farm as a user taps its row and gives the grid of its lands. */
    private static GridView expandFirstFarm(MyBaseLandActivity activity) {
        ExpandableListView list = activity.findViewById(R.id.lv_chhoosebaseland);
        // performItemClick on group position 0 expands it as a tap would, and the first child row
        // then sits at index 1 among the visible children.
        list.performItemClick(list.getChildAt(0), 0, 0);
        idleUntil(() -> list.getChildCount() > 1);
        return list.getChildAt(1).findViewById(R.id.gv_addland);
    }

    private static void tapTile(GridView grid, int position) {
        // The tile is built through the adapter, and the click goes to its image view, which
        // carries the tap handler the tests use.
        View tile = grid.getAdapter().getView(position, null, grid);
        tile.findViewById(R.id.iv_uploadphoto).performClick();
    }

    @Test
    public void listsMyFarmsAndTheirLands() {
        MyBaseLandActivity activity = open("frist");
        // The expected totals come from the rows in the fake backend's store, so the header must
        // count every farm and land row there.
        int farms = backend.store().rows("farms").size();
        int lands = backend.store().rows("farmLands").size();
        assertEquals("共" + farms + "个基地", ((TextView) activity.findViewById(R.id.tv_total_baseland)).getText().toString());
        assertEquals(lands + "个地块", ((TextView) activity.findViewById(R.id.tv_total_land)).getText().toString());

        ExpandableListView list = activity.findViewById(R.id.lv_chhoosebaseland);
        View firstFarm = list.getChildAt(0);
        assertEquals("东湖基地", ((TextView) firstFarm.findViewById(R.id.tv_baselandchoose_landname)).getText().toString());
        assertEquals("2", ((TextView) firstFarm.findViewById(R.id.tv_baselandchoose_landnum)).getText().toString());
        // the add tile, then one tile a land
        assertEquals(3, expandFirstFarm(activity).getAdapter().getCount());
    }

    @Test
    public void tappingALandOpensItsOutline() {
        MyBaseLandActivity activity = open("frist");
        // Position 1 is the first land, because position 0 is the add tile; the next screen may
        // start after the click returns, hence the wait.
        tapTile(expandFirstFarm(activity), 1);
        idleUntil(() -> shadowStarted(activity) != null);

        Intent started = nextStarted(activity);
        assertEquals(PlandAddActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("first", started.getStringExtra("from"));
        assertEquals("一号地", started.getStringExtra("plandName"));
        assertEquals("1", started.getStringExtra("landId"));
        List<LocationBean> points = (List<LocationBean>) started.getSerializableExtra("pointlist");
        assertEquals(4, points.size());
        assertEquals(30.501, points.get(0).getLatitude(), 1e-9);
    }

    @Test
    public void pickingALandForTraceabilityPostsIt() {
        // The subscriber is registered before the screen opens so no post is missed, and
        // unregistered in finally so it does not outlive the test.
        LandCatcher subscriber = new LandCatcher();
        List<EventBusLandBean> posted = subscriber.posted;
        EventBus.getDefault().register(subscriber);
        try {
            MyBaseLandActivity activity = open("zhuisu");
            tapTile(expandFirstFarm(activity), 1);
            idleUntil(() -> !posted.isEmpty());
            // In this mode the tile at position 1 is expected to post "二号地", with three outline
            // points and a non-empty area.
            assertEquals("二号地", posted.get(0).getLandName());
            assertEquals(3, posted.get(0).getLocationBeans().size());
            assertTrue(posted.get(0).getLandArea().length() > 0);
        } finally {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    /** Hears the land the screen posts, as the traceability screen does. */
    public static class LandCatcher {
        /**
         * EventBus calls onLand on the posting thread by default, so the list fills while the test
         * idles.
         */
        final List<EventBusLandBean> posted = new ArrayList<>();

        /**
         * EventBus finds handlers only on public methods annotated this way, so both the class and
         * the method must stay public.
         */
        @Subscribe
        public void onLand(EventBusLandBean bean) {
            posted.add(bean);
        }
    }

    private static Intent shadowStarted(MyBaseLandActivity activity) {
        // peekNextStartedActivity looks without removing, so the intent stays queued for a later
        // read.
        return org.robolectric.Shadows.shadowOf(activity).peekNextStartedActivity();
    }
}
