/*
 * Drives the login screen under Robolectric against the test backend from AppTestSupport: a code
 * login through to the home screen, the input checks and a refused password, and the agreement
 * round trip that ticks the consent box. Each test gets a resumed LogInActivity from open() and
 * fills the form through type() before it clicks the login button. Results are read back from the
 * started intents, the latest toast, the backend's stored rows and the "User" preferences.
 */
package com.lorleria.gartedex.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.CheckBox;

import com.gartedex.utils.DoubleClickChecker;
import com.gartedex.utils.PreferencesUtils;
import com.google.gson.JsonObject;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.support.AppTestSupport;
import com.lorleria.gartedex.ui.activity.AgreementActivity;
import com.lorleria.gartedex.ui.activity.LogInActivity;
import com.lorleria.gartedex.ui.activity.Main2Activity;
import com.lorleria.gartedex.widgets.ClearAllEditText;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTestSupport {

    /**
     * Runs the whole setup lifecycle first and resets the static click guard only afterwards, so
     * the guard is cleared right before the test's own clicks.
     */
    private LogInActivity open() {
        LogInActivity login = Robolectric.buildActivity(LogInActivity.class, new Intent()).setup().get();
        // the double-click guard keeps its last click time across tests
        ReflectionHelpers.setStaticField(DoubleClickChecker.class, "lastClickTime", -1000L);
        return login;
    }

    /**
     * Sets all three inputs on every call, so each case overwrites the previous one's phone,
     * secret and agreement state instead of keeping any of them.
     */
    private void type(LogInActivity login, String phone, String secret, boolean agreed) {
        ((ClearAllEditText) login.findViewById(R.id.cet_login_phone)).setText(phone);
        ((ClearAllEditText) login.findViewById(R.id.cet_login_password)).setText(secret);
        ((CheckBox) login.findViewById(R.id.cb_login)).setChecked(agreed);
    }

    @Test
    public void codeLoginSavesTheSessionAndOpensHome() {
        LogInActivity login = open();
        // Switches the screen to code login, so the password field then takes the code sent by the
        // backend.
        login.findViewById(R.id.tv_login_change).performClick();
        type(login, "13800000001", "", true);
        // The send-code button is looked up under the password field's view, not at activity
        // level.
        login.findViewById(R.id.cet_login_password).findViewById(R.id.bt_time).performClick();
        // Waits until the backend has recorded a sent code, then reads the code from the first
        // such row.
        idleUntil(() -> !backend.store().rows("sentCodes").isEmpty());
        List<JsonObject> sent = backend.store().rows("sentCodes");
        String code = sent.get(0).get("code").getAsString();
        idleUntil(() -> true);
        ((ClearAllEditText) login.findViewById(R.id.cet_login_password)).setText(code);
        login.findViewById(R.id.bt_login).performClick();
        idleUntil(() -> nextStarted(login) != null);
        // Success shows up as an intent to Main2Activity plus the worker name written into the
        // "User" preferences.
        assertEquals(Main2Activity.class.getName(), nextStarted(login).getComponent().getClassName());
        assertEquals("张农", PreferencesUtils.getValue(login, "User", "workername", ""));
    }

    /**
     * Four cases run in order on one screen: empty fields, a ten-digit phone, the agreement left
     * unticked, then a wrong password. The first three are answered by a toast at once, so their
     * asserts follow the click without waiting.
     */
    @Test
    public void inputChecksAndAWrongPasswordStopTheLogin() {
        LogInActivity login = open();
        type(login, "", "", true);
        login.findViewById(R.id.bt_login).performClick();
        assertEquals(login.getString(R.string.login_input_numpsw), latestToast());

        type(login, "1380000000", "farm1234", true);
        login.findViewById(R.id.bt_login).performClick();
        assertEquals(login.getString(R.string.login_input_turetel), latestToast());

        type(login, "13800000001", "farm1234", false);
        login.findViewById(R.id.bt_login).performClick();
        assertEquals(login.getString(R.string.login_readxy), latestToast());

        type(login, "13800000001", "wrong", true);
        login.findViewById(R.id.bt_login).performClick();
        // Only the wrong password reaches the backend, so this case waits for the refusal toast,
        // then checks that no screen was started and no token was saved.
        idleUntil(() -> "账号或密码错误".equals(latestToast()));
        assertNull(nextStarted(login));
        assertEquals("", PreferencesUtils.getValue(login, "User", "token", ""));
    }

    @Test
    public void acceptingTheAgreementTicksTheBox() {
        LogInActivity login = open();
        login.findViewById(R.id.tv_login_agreement).performClick();
        Intent request = nextStarted(login);
        assertEquals(AgreementActivity.class.getName(), request.getComponent().getClassName());
        AgreementActivity agreement = Robolectric.buildActivity(AgreementActivity.class, request).setup().get();
        String page = org.robolectric.Shadows.shadowOf((WebView) agreement.findViewById(R.id.wv_agreement)).getLastLoadedUrl();
        assertTrue(page, page.startsWith("https://"));
        agreement.findViewById(R.id.tv_agree).performClick();
        // The agreement screen finishes with result code 1001, and handing that same code back to
        // the login screen is what ticks the box.
        assertEquals(1001, org.robolectric.Shadows.shadowOf(agreement).getResultCode());
        org.robolectric.Shadows.shadowOf(login).receiveResult(request, 1001, null);
        assertEquals(true, ((CheckBox) login.findViewById(R.id.cb_login)).isChecked());
    }
}
