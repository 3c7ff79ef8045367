/*
 * Tests the monthly report screen, a WebView page that talks to the app through the WebJsBean
 * bridge. Before each test a user logs in and the h5url preference is pointed at the backend's
 * report path. The URLs the screen builds can then be checked against h5. open passes the month,
 * report id and title as the notice list does; tests then call bridge methods as the page would
 * and follow the share popup to its outcomes.
 */
package com.lorleria.gartedex.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.gartedex.utils.PreferencesUtils;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.mvp.model.WebJsBean;
import com.lorleria.gartedex.support.AppTestSupport;
import com.lorleria.gartedex.ui.activity.PosterH5Activity;
import com.lorleria.gartedex.ui.activity.ReportH5Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import standin.backend.Store;

@RunWith(RobolectricTestRunner.class)
public class ReportH5ActivityTest extends AppTestSupport {
    /**
     * Report base URL, set per test from the backend's base URL and also stored as the h5url
     * preference.
     */
    private String h5;

    @Before
    public void login() {
        loginAs("13800000001");
        h5 = backend.baseUrl() + "/report";
        // The screen builds both its page URL and its poster URL from this preference, as the URL
        // asserts show.
        PreferencesUtils.putValue(context(), "User", "h5url", h5);
    }

    /** Started as NoticeListActivity does for the November report. */
    private ReportH5Activity open() {
        Intent intent = new Intent(context(), ReportH5Activity.class)
                .putExtra("m", "2026-11").putExtra("reportId", "2").putExtra("content", "11月种植月报");
        return Robolectric.buildActivity(ReportH5Activity.class, intent).setup().get();
    }

    @Test
    public void readsTheMonthlyReportAndMarksItRead() {
        ReportH5Activity activity = open();
        WebView page = activity.findViewById(R.id.wb_report);
        // The loaded URL adds the app flag, user id 1 and the month extra to the h5 path.
        assertEquals(h5 + "/re_new/#?t=app&uid=1&m=2026-11", shadowOf(page).getLastLoadedUrl());
        // Opening the report marks notice 2 as read; the wait polls the backend store until its
        // isCheck is "1".
        idleUntil(() -> Store.text(backend.store().find("notices", "id", "2"), "isCheck").equals("1"));

        // the page's "back to the app" call, through the bridge the screen gives it
        ((WebJsBean) shadowOf(page).getJavascriptInterface("Mobile")).goToNative();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sharesTheReportLinkToAFriend() {
        ReportH5Activity activity = open();
        // A WebJsBean made on this activity calls shareReport as the page would. In the share
        // popup, the friend option opens a dialog, and its authorise button ends in the
        // not-installed toast.
        new WebJsBean(activity).shareReport("{\"farm\":\"1\"}");
        Popups.latest().getContentView().findViewById(R.id.tv_goodfriend).performClick();
        Popups.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "授权分享");
        assertEquals("您还没有安装微信", latestToast());
    }

    @Test
    public void opensThePosterOfAReportWithData() {
        ReportH5Activity activity = open();
        WebJsBean page = new WebJsBean(activity);
        // checkData(true) marks the report as having data before sharing. The poster option then
        // starts PosterH5Activity with a URL that carries the farm value from the JSON.
        page.checkData(true);
        page.shareReport("{\"farm\":\"1\"}");
        Popups.latest().getContentView().findViewById(R.id.tv_poster).performClick();
        Intent poster = nextStarted(activity);
        assertEquals(PosterH5Activity.class.getName(), poster.getComponent().getClassName());
        assertEquals(h5 + "/re_new/#/poster?t=app&uid=1&m=2026-11&farm=1", poster.getStringExtra("url"));
    }

    @Test
    public void opensThePosterWhenThePageSendsNumbers() {
        ReportH5Activity activity = open();
        WebJsBean page = new WebJsBean(activity);
        page.checkData(true);
        // The farm value arrives as a JSON number here, yet the poster URL still reads farm=1, the
        // same as with the string form.
        page.shareReport("{\"farm\":1}");
        Popups.latest().getContentView().findViewById(R.id.tv_poster).performClick();
        Intent poster = nextStarted(activity);
        assertEquals(PosterH5Activity.class.getName(), poster.getComponent().getClassName());
        assertEquals(h5 + "/re_new/#/poster?t=app&uid=1&m=2026-11&farm=1", poster.getStringExtra("url"));
    }
}
