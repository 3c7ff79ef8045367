/*
 * Robolectric tests of the personal info screen. The screen shows the user's name, company and
 * account; the name can be changed through a dialog, and the user can log out. Setup logs in and
 * writes the username and company name into the "User" preferences the screen reads. Renaming is
 * checked in three places: the label, the preference and the backend user row. Logout is checked
 * for clearing the session and for closing an open sign record first.
 */
package com.lorleria.gartedex.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.gartedex.utils.PreferencesUtils;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.support.AppTestSupport;
import com.lorleria.gartedex.ui.activity.ChangePswOldActivity;
import com.lorleria.gartedex.ui.activity.LogInActivity;
import com.lorleria.gartedex.ui.activity.PersonalInforActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PersonalInforActivityTest extends AppTestSupport {

    @Before
    public void loggedIn() {
        loginAs("13800000001");
        // The account and company labels come from these preference values, so they are seeded
        // before the screen opens.
        PreferencesUtils.putValue(context(), "User", "username", "13800000001");
        PreferencesUtils.putValue(context(), "User", "companyname", "青禾农业示范公司");
    }

    private PersonalInforActivity open() {
        return Robolectric.buildActivity(PersonalInforActivity.class, new Intent()).setup().get();
    }

    private static String text(PersonalInforActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsMyDetailsAndOpensThePasswordChange() {
        PersonalInforActivity activity = open();
        assertEquals("张农", text(activity, R.id.tv_personal_name));
        assertEquals("青禾农业示范公司", text(activity, R.id.tv_personal_companyname));
        assertEquals("13800000001", text(activity, R.id.tv_personal_account));
        activity.findViewById(R.id.rl_personal_changepsw).performClick();
        assertEquals(ChangePswOldActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void renamesMeButNotToNothing() {
        PersonalInforActivity activity = open();
        activity.findViewById(R.id.tv_personal_name).performClick();
        // An empty name is refused with a toast, and the dialog stays open for another try.
        Ui.dialogInput().setText("");
        Ui.dialogText("确定").performClick();
        assertEquals(activity.getString(R.string.xgxmbdwk), latestToast());
        assertTrue(Ui.dialog().isShowing());

        // A valid name updates the label, the workername preference and the user row in the
        // backend.
        Ui.dialogInput().setText("张大农");
        Ui.dialogText("确定").performClick();
        idleUntil(() -> text(activity, R.id.tv_personal_name).equals("张大农"));
        assertEquals(activity.getString(R.string.xgcg), latestToast());
        assertEquals("张大农", PreferencesUtils.getValue(activity, "User", "workername", ""));
        assertEquals("张大农", backend.store().find("users", "id", "1").get("name").getAsString());
    }

    @Test
    public void logOutClearsTheSessionAndOpensLogin() {
        PersonalInforActivity activity = open();
        activity.findViewById(R.id.tv_exitapp).performClick();
        idleUntil(() -> activity.isFinishing());
        assertEquals(LogInActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        // Logging out blanks the stored token and ip, so no session remains.
        assertEquals("", PreferencesUtils.getValue(activity, "User", "token", ""));
        assertEquals("", PreferencesUtils.getValue(activity, "User", "ip", ""));
    }

    @Test
    public void loggingOutWhileSignedInSignsOutFirst() {
        // Builds an open sign record with a start time but no end time, then marks the app as
        // signed in with that record's id.
        com.google.gson.JsonObject sign = new com.google.gson.JsonObject();
        sign.addProperty("userId", "1");
        sign.addProperty("farmId", "1");
        sign.addProperty("startTime", "2026-12-16 08:00:00");
        sign.add("points", new com.google.gson.JsonArray());
        backend.store().insert("signs", sign);
        com.lorleria.gartedex.MyApplation.isSign = true;
        // The test relies on insert writing the new id into this same object, and later reads
        // endTime back from it.
        com.lorleria.gartedex.MyApplation.signId = sign.get("id").getAsInt();
        try {
            PersonalInforActivity activity = open();
            activity.findViewById(R.id.tv_exitapp).performClick();
            idleUntil(() -> activity.isFinishing());
            // Logout must close the open sign by giving it an end time.
            assertTrue(!standin.backend.Store.text(sign, "endTime").isEmpty());
            assertEquals(LogInActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        } finally {
            com.lorleria.gartedex.MyApplation.isSign = false;
        }
    }
}
