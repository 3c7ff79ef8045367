/*
 * Robolectric tests of the About screen: the version check, the popup dimming, the hotline dial
 * and the company page. Release rows go into the test backend's store before the check button is
 * clicked. Each test logs in and turns the app's debug flag on, and the flag is switched off again
 * after every test.
 */
package com.lorleria.gartedex.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.lorleria.gartedex.MyApplation;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.support.AppTestSupport;
import com.lorleria.gartedex.ui.activity.AboutActivity;
import com.lorleria.gartedex.ui.activity.CompanyIntroduceActivity;
import com.lorleria.gartedex.ui.activity.WebDownloadActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest extends AppTestSupport {

    @Before
    public void debugBuild() {
        loginAs("13800000001");
        // the app's own version service answers only in a debug build; release builds ask Bugly
        MyApplation.getInstance().ISDEBUG = true;
    }

    @After
    public void releaseBuild() {
        MyApplation.getInstance().ISDEBUG = false;
    }

    private AboutActivity open() {
        return Robolectric.buildActivity(AboutActivity.class, new Intent()).setup().get();
    }

    /**
     * Adds a type-1 appVersions row with the given version code and update flag; this is the table
     * the check button reads.
     */
    private void release(String vCode, String isUpdates) {
        JsonObject row = new JsonObject();
        row.addProperty("type", "1");
        row.addProperty("vCode", vCode);
        row.addProperty("isUpdates", isUpdates);
        backend.store().insert("appVersions", row);
    }

    @Test
    public void aNewerVersionOffersTheDownload() {
        // Version code 99 is expected to be above the installed build. The check should then show
        // an update dialog that cannot be cancelled, and its update button should open the
        // download screen.
        release("99", "1");
        AboutActivity about = open();
        about.findViewById(R.id.rl_about_checkversion).performClick();
        idleUntil(() -> Ui.dialogText("马上更新") != null);
        assertFalse(shadowOf(Ui.dialog()).isCancelable());
        Ui.dialogText("马上更新").performClick();
        assertEquals(WebDownloadActivity.class.getName(), nextStarted(about).getComponent().getClassName());
    }

    @Test
    public void noNewerVersionOrAnUnreadableOneIsUpToDate() {
        AboutActivity about = open();
        // Removes existing type-1 rows so only the release added next decides the result.
        backend.store().delete("appVersions", "type", "1");
        // A release equal to the installed version code counts as up to date.
        release(String.valueOf(com.gartedex.utils.VersionUtils.getVersionCode(about)), "1");
        about.findViewById(R.id.rl_about_checkversion).performClick();
        idleUntil(() -> "当前版本已是最新版本!".equals(latestToast()));

        // A version code that is not a number is also reported as up to date, with no update
        // offered. The toast record is reset so the second wait cannot pass on the earlier toast.
        release("9.x", "1");
        org.robolectric.shadows.ShadowToast.reset();
        about.findViewById(R.id.rl_about_checkversion).performClick();
        idleUntil(() -> "当前版本已是最新版本!".equals(latestToast()));
        assertNull(Ui.dialogText("马上更新"));
    }

    @Test
    public void weixinPopupDimsTheScreenUntilClosed() {
        AboutActivity about = open();
        about.findViewById(R.id.iv_btn_weixin).performClick();
        PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // Opening the popup dims the window to half opacity; closing it restores full opacity.
        assertEquals(0.5f, about.getWindow().getAttributes().alpha, 0.001);
        popup.getContentView().findViewById(R.id.iv_about_cancle).performClick();
        assertFalse(popup.isShowing());
        assertEquals(1f, about.getWindow().getAttributes().alpha, 0.001);
    }

    @Test
    public void hotlineDialsAndCompanyPageOpens() {
        AboutActivity about = open();
        about.findViewById(R.id.iv_btn_phone).performClick();
        Intent dial = nextStarted(about);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // ACTION_DIAL opens the dialer with the number filled in rather than placing the call.
        assertEquals("tel:010-12345678", dial.getDataString());

        about.findViewById(R.id.rl_about_conmany).performClick();
        Intent page = nextStarted(about);
        assertEquals(CompanyIntroduceActivity.class.getName(), page.getComponent().getClassName());
        // The intent the About screen started is used to build the company page, so its title and
        // the URL its WebView loaded can be checked.
        CompanyIntroduceActivity company = Robolectric.buildActivity(CompanyIntroduceActivity.class, page).setup().get();
        assertEquals("公司介绍", company.getTitleView().getText().toString());
        WebView web = company.findViewById(R.id.wb_about_company);
        assertEquals("https://mp.weixin.qq.com/s/company-introduction", shadowOf(web).getLastLoadedUrl());
        assertNotNull(web.getSettings());
    }
}
