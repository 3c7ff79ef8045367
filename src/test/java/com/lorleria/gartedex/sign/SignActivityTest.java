/*
 * Drives the sign-in screen under Robolectric against the backend store. Each test logs in, places
 * the device at a fixed position or seeds sign records and local track points, and opens
 * SignActivity with a "from" extra. It then waits with idleUntil for the screen text to settle,
 * clicks, and checks both the views and the rows of the "signs" table. Setup clears the
 * application's sign state and every saved DBPointBean, so each test starts signed out with no
 * local track. Opened from "首页" the screen offers the sign button; opened from "人员管理" it hides
 * that button and shows bases and online workers instead.
 */
package com.lorleria.gartedex.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.google.gson.JsonObject;
import com.lorleria.gartedex.MyApplation;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.db.DBPointBean;
import com.lorleria.gartedex.service.UploadPointService;
import com.lorleria.gartedex.support.AppTestSupport;
import com.lorleria.gartedex.ui.activity.SignActivity;
import com.lorleria.gartedex.ui.activity.SignInToatlActivity;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import standin.backend.Store;

@RunWith(RobolectricTestRunner.class)
public class SignActivityTest extends AppTestSupport {

    @Before
    public void signedInUser() {
        // Runs before each test: logs in as the first account, drops the sign state the
        // application holds and deletes stored track points, so no test sees records left by
        // another.
        loginAs("13800000001");
        MyApplation.getInstance().signOut();
        DataSupport.deleteAll(DBPointBean.class);
    }

    /**
     * Builds the activity through create, start and resume with the given "from" extra; that extra
     * chooses between the worker's own view and the staff view.
     */
    private SignActivity open(String from) {
        Intent intent = new Intent(context(), SignActivity.class).putExtra("from", from);
        return Robolectric.buildActivity(SignActivity.class, intent).setup().get();
    }

    /**
     * Reads a view's current text; callers pass TextView ids only, since the cast fails for other
     * views.
     */
    private static String text(SignActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Seeds an open record with no end time for a user on a farm, as if that user had signed in
     * today on another phone.
     */
    private JsonObject openSign(String userId, String farmId) {
        return Signs.add(backend, userId, farmId, null);
    }

    @Test
    public void showsStateAndClock() {
        // Waits until the status label shows the sign-in text and the clock label matches
        // HH:mm:ss; the application flag stays false because setup signed out.
        SignActivity activity = open("首页");
        idleUntil(() -> text(activity, R.id.tv_sign_status).equals("签到")
                && text(activity, R.id.tv_sign_time).matches("\\d\\d:\\d\\d:\\d\\d"));
        assertFalse(MyApplation.isSign);
    }

    @Test
    public void signsInAtMyLocation() {
        // The device position becomes the sign-in position, and its latitude is checked on the
        // stored row below.
        Device.at(30.5003, 114.4022);
        SignActivity activity = open("首页");
        // Waits for an online count of zero and the sign-in label, so the click below acts on a
        // loaded state.
        idleUntil(() -> text(activity, R.id.tv_sign_onlinenum).equals("0") && text(activity, R.id.tv_sign_status).equals("签到"));

        // Clicking the status area signs in, and the label turns to the sign-out text once the
        // call succeeds.
        activity.findViewById(R.id.rl_sign_status).performClick();
        idleUntil(() -> text(activity, R.id.tv_sign_status).equals("签退"));

        // Exactly one row for user 1 shows the click created a single record, on farm 1, at the
        // device's latitude.
        List<JsonObject> signs = backend.store().rows("signs", row -> Store.text(row, "userId").equals("1"));
        assertEquals(1, signs.size());
        assertEquals("1", Store.text(signs.get(0), "farmId"));
        assertEquals("30.5003", Store.text(signs.get(0), "startLatitude"));
        assertEquals("1", text(activity, R.id.tv_sign_onlinenum));
        // Signing in also starts UploadPointService and passes it the new record's id.
        Intent service = shadowOf(activity).getNextStartedService();
        assertEquals(UploadPointService.class.getName(), service.getComponent().getClassName());
        assertEquals(Store.text(signs.get(0), "id"), service.getStringExtra("id"));
    }

    @Test
    public void signsOutAndUploadsTrack() {
        Device.at(30.5003, 114.4022);
        // An open record for user 1 makes the screen load in the signed-in state.
        JsonObject sign = openSign("1", "1");
        // Two saved points, one latitude and time and two longitudes, form the local track that
        // signing out must send.
        for (double lng : new double[]{114.4022, 114.4024}) {
            DBPointBean point = new DBPointBean();
            point.setLatitude(30.5003);
            point.setLongitude(lng);
            point.setTime("1765872000");
            point.save();
        }
        SignActivity activity = open("首页");
        // Waits for the sign-out label and an online count of one before clicking.
        idleUntil(() -> text(activity, R.id.tv_sign_status).equals("签退") && text(activity, R.id.tv_sign_onlinenum).equals("1"));

        activity.findViewById(R.id.rl_sign_status).performClick();
        idleUntil(() -> text(activity, R.id.tv_sign_status).equals("签到"));

        // After sign-out the record holds both points, has an end time and status 2, and the local
        // table is empty, so the points moved from the device to the record.
        assertEquals(2, sign.getAsJsonArray("points").size());
        assertFalse(Store.text(sign, "endTime").isEmpty());
        assertEquals("2", Store.text(sign, "stu"));
        assertTrue(DataSupport.findAll(DBPointBean.class).isEmpty());
        // The online count returns to zero once the screen refreshes after sign-out.
        idleUntil(() -> text(activity, R.id.tv_sign_onlinenum).equals("0"));
    }

    @Test
    public void staffViewShowsBasesAndOnlineWorkers() {
        Device.at(30.5003, 114.4022);
        // Two workers signed in on farms 1 and 2, so the staff view counts two.
        openSign("101", "1");
        openSign("103", "2");
        SignActivity activity = open("人员管理");
        idleUntil(() -> text(activity, R.id.tv_sign_onlinenum).equals("2"));

        // From the staff entry the title shows all bases and the sign button is hidden.
        assertEquals("所有基地", activity.getTitleView().getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_sign_status).getVisibility());
        AMap map = ((MapView) activity.findViewById(R.id.gdmapView)).getMap();
        // Waits for three polygons on the map, then checks for two markers, matching the two open
        // records.
        idleUntil(() -> map.getPolygons().size() == 3);
        assertEquals(2, map.getMarkers().size());

        activity.getTitleView().performClick();
        // Tapping the title opens the base chooser; row 2 selects the base whose id is 2, so only
        // the worker on farm 2 is counted.
        Popups.chooseRow(2);
        idleUntil(() -> text(activity, R.id.tv_sign_onlinenum).equals("1"));
        assertEquals("西山基地", activity.getTitleView().getText().toString());
        // Tapping the online area opens the per-farm summary with the chosen base's id as
        // "farmid".
        activity.findViewById(R.id.ll_online).performClick();
        Intent next = nextStarted(activity);
        assertEquals(SignInToatlActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("farmid"));
    }

    @Test
    public void signInChecks() {
        // a company without bases: no base can be chosen, so signing in is refused
        Device.at(30.5003, 114.4022);
        backend.store().delete("farms", "companyId", "1");
        SignActivity activity = open("首页");
        // With no farm, loading shows the R.string.zwjdxx toast and leaves the sign-in label in
        // place.
        idleUntil(() -> context().getString(R.string.zwjdxx).equals(latestToast())
                && text(activity, R.id.tv_sign_status).equals("签到"));
        activity.findViewById(R.id.rl_sign_status).performClick();
        // The click is refused with the R.string.jdxxhqsb toast, and no sign row is written for
        // user 1.
        assertEquals(context().getString(R.string.jdxxhqsb), latestToast());
        assertTrue(backend.store().rows("signs", row -> Store.text(row, "userId").equals("1")).isEmpty());
    }

    @Test
    public void visitorReadsThePageHelp() {
        // Uses the second account; the media info provider lets the page's audio prepare under
        // Robolectric.
        loginAs("13800000002");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        Device.at(30.5003, 114.4022);
        SignActivity activity = open("首页");
        idleUntil(() -> text(activity, R.id.tv_sign_onlinenum).equals("0"));
        // The help icon is visible for this account, and clicking it opens a dialog containing the
        // page help title.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_main_d).getVisibility());
        activity.findViewById(R.id.iv_main_d).performClick();
        assertNotNull(Popups.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "签到：首页功能介绍"));
    }

    @Test
    public void tappingSignWhenTheStateFailedToLoadChangesNothing() {
        Device.at(30.5003, 114.4022);
        // an open record whose id the status call cannot read: that call fails, the state stays unknown
        JsonObject sign = openSign("1", "1");
        sign.addProperty("id", "x");
        SignActivity activity = open("首页");
        idleUntil(() -> text(activity, R.id.tv_sign_onlinenum).equals("1"));

        activity.findViewById(R.id.rl_sign_status).performClick();
        // An already true condition is used only to let queued work run before checking that
        // nothing changed.
        idleUntil(() -> true);

        // Still one record and no end time: the click neither signed in again nor signed out.
        assertEquals(1, backend.store().rows("signs", row -> Store.text(row, "userId").equals("1")).size());
        assertTrue(Store.text(sign, "endTime").isEmpty());
    }
}
