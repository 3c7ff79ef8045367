/*
 * Robolectric tests of the two-step password change. The old password is checked against the
 * backend before the new-password screen opens. Saving a new password stores it in the user row
 * and sends the user to login. On both steps a too-short input keeps the button unclickable.
 */
package com.lorleria.gartedex.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.support.AppTestSupport;
import com.lorleria.gartedex.ui.activity.ChangePswNewActivity;
import com.lorleria.gartedex.ui.activity.ChangePswOldActivity;
import com.lorleria.gartedex.ui.activity.LogInActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest extends AppTestSupport {

    @Before
    public void loggedIn() {
        loginAs("13800000001");
    }

    @Test
    public void theOldPasswordOpensTheNewPasswordStep() {
        ChangePswOldActivity old = Robolectric.buildActivity(ChangePswOldActivity.class, new Intent()).setup().get();
        ((EditText) old.findViewById(R.id.et_psw_old)).setText("farm1234");
        old.findViewById(R.id.tv_changepsw_next).performClick();
        idleUntil(old::isFinishing);
        assertEquals(ChangePswNewActivity.class.getName(), nextStarted(old).getComponent().getClassName());
    }

    @Test
    public void aShortOrWrongOldPasswordStops() {
        ChangePswOldActivity old = Robolectric.buildActivity(ChangePswOldActivity.class, new Intent()).setup().get();
        EditText input = old.findViewById(R.id.et_psw_old);
        // Three characters is too short, so the button is disabled and dimmed. Six characters
        // enables it even though the password is wrong; only the backend's answer catches that.
        input.setText("abc");
        assertFalse(old.findViewById(R.id.tv_changepsw_next).isClickable());
        assertEquals(0.5f, old.findViewById(R.id.tv_changepsw_next).getAlpha(), 0.001);
        input.setText("wrong1");
        assertTrue(old.findViewById(R.id.tv_changepsw_next).isClickable());
        old.findViewById(R.id.tv_changepsw_next).performClick();
        idleUntil(() -> old.getString(R.string.ymmcw).equals(latestToast()));
        assertFalse(old.isFinishing());
        // A wrong password keeps the screen open and starts nothing.
        assertNull(nextStarted(old));
    }

    @Test
    public void aNewPasswordIsSavedAndLoginOpens() {
        ChangePswNewActivity step = Robolectric.buildActivity(ChangePswNewActivity.class, new Intent()).setup().get();
        EditText input = step.findViewById(R.id.et_psw_new);
        input.setText("abc");
        assertFalse(step.findViewById(R.id.tv_changepsw_commit).isClickable());
        input.setText("grow5678");
        step.findViewById(R.id.tv_changepsw_commit).performClick();
        idleUntil(() -> step.getString(R.string.mmyxg).equals(latestToast()));
        assertEquals(LogInActivity.class.getName(), nextStarted(step).getComponent().getClassName());
        // The new password is written to user 1's row in the backend store.
        assertEquals("grow5678", backend.store().find("users", "id", "1").get("password").getAsString());
    }
}
