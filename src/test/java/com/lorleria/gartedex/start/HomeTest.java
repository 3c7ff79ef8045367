/*
 * Drives the home screen Main2Activity after logging in with one of two phone accounts, and
 * follows entries to the screens they start. The helpers find views by structure: header takes the
 * first child of the page container's parent, withText searches that header for a string resource,
 * and first walks a view tree depth first for a type. Tests cover the work calendar, reminders and
 * unfinished work, menu entries, login followed by the location permission and a fix, the second
 * account's greeting and logout, bottom tab switching, and whether entries sit fully on a 360 by
 * 640 dp screen.
 */
package com.lorleria.gartedex.start;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.gartedex.utils.DoubleClickChecker;
import com.gartedex.utils.PreferenceListUtils;
import com.gartedex.utils.PreferencesUtils;
import com.lorleria.gartedex.MyApplation;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.support.AppTestSupport;
import com.lorleria.gartedex.ui.activity.LogInActivity;
import com.lorleria.gartedex.ui.activity.FarmWorkListActivity;
import com.lorleria.gartedex.ui.activity.FieldInspectionAddActivity;
import com.lorleria.gartedex.ui.activity.Main2Activity;
import com.lorleria.gartedex.ui.activity.NoticeListActivity;
import com.lorleria.gartedex.ui.activity.SignActivity;
import com.lorleria.gartedex.ui.activity.WorkBasicActivity;
import com.lorleria.gartedex.widgets.ClearAllEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppTestSupport {

    private Main2Activity openHome(String phone) {
        // Logs in before building, so the home screen sets up with that account's session.
        loginAs(phone);
        return Robolectric.buildActivity(Main2Activity.class, new Intent()).setup().get();
    }

    /** The header above the work page (the first view above the page container). */
    private static ViewGroup header(Main2Activity home) {
        // Goes up from the page container to its parent and takes that parent's child 0.
        return (ViewGroup) ((ViewGroup) home.findViewById(R.id.fl_main_container).getParent()).getChildAt(0);
    }

    private static View withText(Main2Activity home, int text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches text that contains the string, ignoring case; the first match
        // is returned, and get(0) throws when nothing matches.
        header(home).findViewsWithText(found, home.getString(text), View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    /**
     * Pre-order search: the view itself is tested before its children, and children in index
     * order, so the outermost and earliest match wins; returns null when none matches.
     */
    private static <T extends View> T first(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = first(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theWorkCalendarShowsTheLatestWorkDayAndOpensItsWork() {
        Main2Activity home = openHome("13800000001");
        ViewPager calendar = first(header(home), ViewPager.class);
        // The calendar pager fills once the work days load, and page 0 holds the day the
        // assertions read.
        idleUntil(() -> calendar.getChildCount() > 0);
        View page = calendar.getChildAt(0);
        assertEquals("作物数据采集", ((TextView) page.findViewById(R.id.tv_procedure)).getText().toString());
        assertEquals("10", ((TextView) page.findViewById(R.id.tv_day)).getText().toString());
        // Tapping the day starts FarmWorkListActivity with that day's date.
        page.findViewById(R.id.rl_top).performClick();
        Intent opened = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(FarmWorkListActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("2026-12-10", opened.getStringExtra("date"));
        // The header's R.string.gzgk entry starts WorkBasicActivity.
        withText(home, R.string.gzgk).performClick();
        assertEquals(WorkBasicActivity.class.getName(), nextStarted(home).getComponent().getClassName());
    }

    @Test
    public void theRemindersAndTheUnfinishedWorkAreShown() {
        Main2Activity home = openHome("13800000001");
        // The reminder line is the header's third child; it joins three labels, each followed by a
        // count, here 1, 4 and 4.
        TextView remind = (TextView) header(home).getChildAt(2);
        ExpandableListView unfinished = first(header(home), ExpandableListView.class);
        idleUntil(() -> remind.getText().length() > 0 && unfinished.getChildCount() > 0);
        assertEquals(home.getString(R.string.bcch) + " 1  " + home.getString(R.string.home_wait_execute) + " 4  "
                + home.getString(R.string.home_time_out) + " 4", remind.getText().toString());
        assertEquals("西山基地", ((TextView) unfinished.getChildAt(0).findViewById(R.id.tv_landchoose_landname)).getText().toString());
        // Expanding group 0 loads its rows; the wait also requires layout to settle, so
        // getChildAt(1) is a laid-out row.
        unfinished.performItemClick(unfinished.getChildAt(0), 0, 0);
        idleUntil(() -> unfinished.getCount() == 4 && unfinished.getChildCount() > 1 && !unfinished.isLayoutRequested());
        View row = unfinished.getChildAt(1);
        assertEquals("蔬菜—黄瓜", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        // The row opens FieldInspectionAddActivity with fromType "未完成".
        row.findViewById(R.id.cl_item).performClick();
        Intent opened = nextStarted(home);
        assertEquals(FieldInspectionAddActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("未完成", opened.getStringExtra("fromType"));
    }

    @Test
    public void theNoticesEntryOpensTheNoticeList() {
        Main2Activity home = openHome("13800000001");
        withText(home, R.string.xxlb).performClick();
        assertEquals(NoticeListActivity.class.getName(), nextStarted(home).getComponent().getClassName());
    }

    @Test
    public void theSignEntryOpensSigningFromTheHomePage() {
        Main2Activity home = openHome("13800000001");
        withText(home, R.string.qiandao).performClick();
        Intent opened = nextStarted(home);
        assertEquals(SignActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("首页", opened.getStringExtra("from"));
    }

    @Test
    public void afterLoginLocationIsAskedForAndSigningOpensWhereTheDeviceIs() {
        // Clearing the stored latitude lets the wait below show that it was set from the device
        // fix.
        MyApplation.latitude = "";
        LogInActivity login = Robolectric.buildActivity(LogInActivity.class, new Intent()).setup().get();
        // Sets the click guard's last click time to -1000, so the login click counts as a new
        // click.
        ReflectionHelpers.setStaticField(DoubleClickChecker.class, "lastClickTime", -1000L);
        ((ClearAllEditText) login.findViewById(R.id.cet_login_phone)).setText("13800000001");
        ((ClearAllEditText) login.findViewById(R.id.cet_login_password)).setText("farm1234");
        ((CheckBox) login.findViewById(R.id.cb_login)).setChecked(true);
        login.findViewById(R.id.bt_login).performClick();
        idleUntil(() -> nextStarted(login) != null);
        // The intent the login started is used to build the home screen.
        Main2Activity home = Robolectric.buildActivity(Main2Activity.class, nextStarted(login)).setup().get();
        ShadowActivity.PermissionsRequest asked = Shadows.shadowOf(home).getLastRequestedPermission();
        // On start, the home screen asks for exactly MyApplation.reqPermissions.
        assertArrayEquals(MyApplation.reqPermissions, asked.requestedPermissions);
        // the user allows it; the device has a fix
        Shadows.shadowOf(home.getApplication()).grantPermissions(asked.requestedPermissions);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.5003);
        fix.setLongitude(114.4022);
        fix.setTime(System.currentTimeMillis());
        // Robolectric's LocationManager shadow returns this fix as the last known GPS location.
        Shadows.shadowOf((LocationManager) home.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        // Each 0 is PackageManager.PERMISSION_GRANTED for one requested permission, so the screen
        // goes on to read the location.
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0, 0});
        idleUntil(() -> "30.5003".equals(MyApplation.latitude));
        withText(home, R.string.qiandao).performClick();
        SignActivity sign = Robolectric.buildActivity(SignActivity.class, nextStarted(home)).setup().get();
        AMap map = ((MapView) sign.findViewById(R.id.gdmapView)).getMap();
        // The sign screen centres its map on the device position given above.
        idleUntil(() -> map.getCameraPosition() != null && map.getCameraPosition().target.latitude == 30.5003);
        assertEquals(114.4022, map.getCameraPosition().target.longitude, 1e-9);
    }

    @Test
    public void aVisitorIsGreetedOnceAfterLogin() {
        // Registers a 1000 ms duration for the audio at the backend's files URL, so the media
        // player can prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(backend.baseUrl() + "/files/silence.wav"), new ShadowMediaPlayer.MediaInfo(1000, 0));
        Main2Activity home = openHome("13800000002");
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog greeting = ShadowDialog.getLatestDialog();
        assertEquals("您好，我是小D，欢迎体验农场管家。", ((TextView) greeting.findViewById(R.id.tv_content)).getText().toString());
        // The isfirstlogin flag is false after the greeting.
        assertEquals(false, PreferencesUtils.getValue(home, "User", "isfirstlogin", true));
    }

    @Test
    public void theWorkPageOffersMyFarmWorkAndThePermissionsAreKept() {
        Main2Activity home = openHome("13800000001");
        RecyclerView menu = home.findViewById(R.id.rv_per);
        // Waits for six menu entries and a laid-out first child before clicking it.
        idleUntil(() -> menu.getAdapter() != null && menu.getAdapter().getItemCount() == 6);
        idleUntil(() -> menu.getChildCount() > 0);
        // Permissions from login are kept in preferences as a string list under "config".
        assertTrue(PreferenceListUtils.loadStringList(home, "config", "permission").contains("app:farmwork:plan:order"));
        menu.getChildAt(0).findViewById(R.id.iv_first_per).performClick();
        Intent opened = nextStarted(home);
        assertTrue(opened.getComponent().getClassName().startsWith("com.lorleria.gartedex.ui.activity."));
    }

    @Test
    public void theBottomBarSwitchesPagesByShowAndHide() {
        Main2Activity home = openHome("13800000001");
        home.findViewById(R.id.tv_main_mine).performClick();
        // An already true condition lets the tab switch's queued work run before the checks.
        idleUntil(() -> true);
        // Pages switch by hiding and showing the fragments tagged "work" and "mine".
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("work").isHidden());
        assertFalse(home.getSupportFragmentManager().findFragmentByTag("mine").isHidden());
        assertEquals(home.getString(R.string.main_tab_mine), ((TextView) home.findViewById(R.id.tv_base_title)).getText().toString());
    }

    @Test
    public void aVisitorLogsOutFromTheMinePage() {
        Main2Activity home = openHome("13800000002");
        home.findViewById(R.id.tv_main_mine).performClick();
        idleUntil(() -> true);
        // Logout clears the saved permissions and user type and starts LogInActivity.
        home.findViewById(R.id.tv_exitapp).performClick();
        // The home screen's own permission request is a started intent too, without a component.
        idleUntil(() -> nextStarted(home) != null && nextStarted(home).getComponent() != null);
        assertEquals(LogInActivity.class.getName(), nextStarted(home).getComponent().getClassName());
        assertTrue(PreferenceListUtils.loadStringList(home, "config", "permission").isEmpty());
        assertEquals("", PreferencesUtils.getValue(home, "User", "usertype", ""));
    }

    /** A view lies wholly on the screen and shows the given text. */
    private static void assertShownWith(View view, String text) {
        Rect shown = new Rect();
        // getGlobalVisibleRect is false when no part is on screen, and equal heights mean no part
        // is clipped vertically.
        assertTrue(view.getGlobalVisibleRect(shown) && shown.height() == view.getHeight());
        ArrayList<View> found = new ArrayList<>();
        view.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        assertFalse(found.isEmpty());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theWorkMenuShowsOnTheFirstScreenUnderTheHeader() {
        Main2Activity home = openHome("13800000001");
        RecyclerView menu = home.findViewById(R.id.rv_per);
        idleUntil(() -> menu.getChildCount() > 0 && !home.getWindow().getDecorView().isLayoutRequested());
        assertShownWith(menu.getChildAt(0), home.getString(R.string.crk));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theAnalysisPageShowsItsLabelledEntries() {
        Main2Activity home = openHome("13800000001");
        home.findViewById(R.id.tv_main_analyse).performClick();
        View staff = home.findViewById(R.id.iv_analyse_rrgl);
        // Waits until the staff entry is shown and layout has settled before checking it.
        idleUntil(() -> staff.isShown() && !home.getWindow().getDecorView().isLayoutRequested());
        assertShownWith(staff, home.getString(R.string.home_section_staff));
        staff.performClick();
        // The staff entry starts its screen with "from" set to "人员管理".
        assertEquals("人员管理", nextStarted(home).getStringExtra("from"));
    }
}
