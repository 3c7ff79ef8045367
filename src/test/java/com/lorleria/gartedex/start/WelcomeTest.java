/*
 * Covers three ways out of the start screens. A stored session sends WelcomeActivity to
 * Main2Activity, and the advert screen counts down and then opens Main2Activity. With no network,
 * a notice dialog appears whose confirm button leads to LogInActivity. The first two tests log in
 * through loginAs() beforehand, while the third keeps no session and removes the active network
 * before the screen is built.
 */
package com.lorleria.gartedex.start;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import com.gartedex.utils.PreferencesUtils;
import com.lorleria.gartedex.support.AppTestSupport;
import com.lorleria.gartedex.ui.activity.AdvertisementActivity;
import com.lorleria.gartedex.ui.activity.LogInActivity;
import com.lorleria.gartedex.ui.activity.Main2Activity;
import com.lorleria.gartedex.ui.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class WelcomeTest extends AppTestSupport {

    @Test
    public void aStoredSessionGoesStraightToHome() {
        loginAs("13800000001");
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, new Intent()).setup().get();
        idleUntil(() -> nextStarted(welcome) != null);
        assertEquals(Main2Activity.class.getName(), nextStarted(welcome).getComponent().getClassName());
    }

    @Test
    public void theAdvertCountsDownAndEntersTheApp() {
        loginAs("13800000001");
        // The advert screen gets a picture address on the test backend and the session token as
        // extras; the token is read back from the "User" preferences that loginAs filled.
        Intent intent = new Intent().putExtra("pictureUrl", backend.baseUrl() + "/files/none")
                .putExtra("token", PreferencesUtils.getValue(context(), "User", "token", "").toString());
        AdvertisementActivity advert = Robolectric.buildActivity(AdvertisementActivity.class, intent).setup().get();
        // The wait allows up to 20000 ms, which leaves room for the countdown before the next
        // screen is started.
        idleUntil(() -> nextStarted(advert) != null, 20000);
        assertEquals(Main2Activity.class.getName(), nextStarted(advert).getComponent().getClassName());
    }

    @Test
    public void withoutANetworkConfirmingTheNoticeGoesOnToLogin() {
        ConnectivityManager connectivity = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the screen's connectivity check find no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, new Intent()).setup().get();
        // Running the main looper lets the notice dialog show before it is fetched as the latest
        // dialog.
        shadowOf(Looper.getMainLooper()).idle();
        ArrayList<View> sure = new ArrayList<>();
        // The confirm button is found by its text anywhere in the dialog's view tree; get(0) fails
        // the test if the dialog has no such view.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(sure, "确定", View.FIND_VIEWS_WITH_TEXT);
        sure.get(0).performClick();
        idleUntil(() -> nextStarted(welcome) != null);
        assertEquals(LogInActivity.class.getName(), nextStarted(welcome).getComponent().getClassName());
    }
}
