/*
 * Covers WorkBasicActivity, the monthly work overview that shows one row per day inside a pager
 * with one tab per base. The month comes from the "date" value in the User preferences, which is
 * set before the activity is built, or from the current month when the screen is entered from
 * Main2Activity. days locates the day list in a resumed WorkBasicFragment, which is how the tests
 * reach the visible tab. hasText searches a dialog's view tree for the guide title.
 */
package com.lorleria.gartedex.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.gartedex.utils.PreferencesUtils;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.support.AppTestSupport;
import com.lorleria.gartedex.ui.activity.Main2Activity;
import com.lorleria.gartedex.ui.activity.WorkBasicActivity;
import com.lorleria.gartedex.ui.farmrecord.WorkBasicFragment;

import java.time.YearMonth;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class WorkBasicActivityTest extends AppTestSupport {

    /**
     * Several WorkBasicFragment pages may be attached at once; this returns the list of the first
     * one, in fragment-manager order, that is resumed and has a view. Until such a fragment exists
     * it returns null, so callers check for null before using the result.
     */
    static RecyclerView days(WorkBasicActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof WorkBasicFragment && fragment.isResumed() && fragment.getView() != null) {
                return fragment.getView().findViewById(R.id.rv_fieldphoto);
            }
        }
        return null;
    }

    @Test
    public void monthOverviewPerBaseAndNextMonth() {
        loginAs("13800000001");
        // The stored date fixes the month, so the row counts are known in advance: 31 for this
        // month and 30 after moving one month on.
        PreferencesUtils.putValue(context(), "User", "date", "2026-05-06");
        WorkBasicActivity activity = Robolectric.buildActivity(WorkBasicActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.vp2);
        idleUntil(() -> days(activity) != null && days(activity).getAdapter() != null
                && days(activity).getAdapter().getItemCount() == 31);
        // Three tabs, with index 0 being the all-bases tab.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("全部基地", pager.getAdapter().getPageTitle(0).toString());
        // Moving to the next month reloads the list, and the poll waits for the 30-day month.
        activity.findViewById(R.id.iv_nextmonth).performClick();
        idleUntil(() -> days(activity).getAdapter().getItemCount() == 30);
    }

    @Test
    public void theHomeEntryOpensOnThisMonth() {
        loginAs("13800000001");
        // The home screen is built first so that its work-overview entry can be clicked and the
        // intent it sends can be reused.
        Main2Activity home = Robolectric.buildActivity(Main2Activity.class, new Intent()).setup().get();
        ArrayList<View> entries = new ArrayList<>();
        ((ViewGroup) home.findViewById(R.id.fl_main_container).getParent()).getChildAt(0)
                .findViewsWithText(entries, home.getString(R.string.gzgk), View.FIND_VIEWS_WITH_TEXT);
        // The entry is found by the gzgk string inside the first child of the main container's
        // parent; get(0) throws if no view matched.
        entries.get(0).performClick();
        // Building from nextStarted(home) gives the activity exactly the intent the home entry
        // started.
        WorkBasicActivity activity = Robolectric.buildActivity(WorkBasicActivity.class, nextStarted(home)).setup().get();
        // The expected row count follows the clock, since YearMonth.now() gives the current
        // month's length, for example 30 or 31.
        YearMonth month = YearMonth.now();
        idleUntil(() -> days(activity) != null && days(activity).getAdapter() != null
                && days(activity).getAdapter().getItemCount() == month.lengthOfMonth());
        // The title is the year, 年, the month number without zero padding, and 月, so month 5 shows
        // as 5月.
        assertEquals(month.getYear() + "年" + month.getMonthValue() + "月",
                ((TextView) activity.findViewById(R.id.tv_yearmonth)).getText().toString());
    }

    @Test
    public void visitorsMascotShowsTheScreensGuide() {
        // The visitor account is the one checked for the mascot, and the stored date keeps the
        // month fixed.
        loginAs("13800000002");
        PreferencesUtils.putValue(context(), "User", "date", "2026-05-06");
        WorkBasicActivity activity = Robolectric.buildActivity(WorkBasicActivity.class).setup().get();
        idleUntil(() -> days(activity) != null && days(activity).getAdapter() != null);
        View mascot = activity.findViewById(R.id.iv_main_d);
        assertEquals(View.VISIBLE, mascot.getVisibility());
        // the guide's voice is the stand-in's silent recording; the media stand-in must know it
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(backend.baseUrl() + "/files/silence.wav"), new ShadowMediaPlayer.MediaInfo(1000, 0));
        mascot.performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The whole decor view of the dialog is searched because the guide title is matched only
        // by its text, not by a known id.
        assertTrue(hasText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "工作概况：首页功能介绍"));
    }

    /**
     * Searches depth-first and returns true at the first TextView whose characters equal the text.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
