package com.lorleria.gartedex.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.support.AppTestSupport;
import com.lorleria.gartedex.ui.activity.LogInActivity;
import com.lorleria.gartedex.ui.activity.Main2Activity;
import com.lorleria.gartedex.ui.activity.WelcomeActivity;
import com.lorleria.gartedex.widgets.ClearAllEditText;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: launches WelcomeActivity as Android would (application first),
 * follows each screen it opens, logs in on the login screen with the phone and password given as
 * -Dphone / -Dpassword (a user of the backend's data file by default), reaches the home screen,
 * shows each of its pages and writes a PNG of every screen under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTourTest extends AppTestSupport {

    @Test
    public void welcomeLeadsThroughLoginToTheHomePages() throws Exception {
        String phone = System.getProperty("phone", "13800000001");
        String password = System.getProperty("password", "farm1234");
        List<String> reached = new ArrayList<>();

        Activity screen = Robolectric.buildActivity(WelcomeActivity.class, new Intent()).setup().get();
        screenshot(screen, "1-welcome");
        reached.add(screen.getClass().getSimpleName());
        int step = 2;
        while (!(screen instanceof Main2Activity)) {
            Activity current = screen;
            Intent opened = current.getIntent();
            idleUntil(() -> nextStarted(current) != null && nextStarted(current) != opened
                    || current instanceof LogInActivity && latestToast() != null, 15000);
            Intent next = nextStarted(current);
            assertTrue("login with " + phone + " refused: " + latestToast(), next != opened);
            // hand the intent on as Android would: the next screen starts with it
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            screen = Robolectric.buildActivity(type, next).setup().get();
            reached.add(type.getSimpleName());
            screenshot(screen, step++ + "-" + type.getSimpleName());
            if (screen instanceof LogInActivity) {
                ((ClearAllEditText) screen.findViewById(R.id.cet_login_phone)).setText(phone);
                ((ClearAllEditText) screen.findViewById(R.id.cet_login_password)).setText(password);
                ((CheckBox) screen.findViewById(R.id.cb_login)).setChecked(true);
                screen.findViewById(R.id.bt_login).performClick();
            }
        }
        Main2Activity home = (Main2Activity) screen;
        androidx.recyclerview.widget.RecyclerView workMenu = home.findViewById(R.id.rv_per);
        idleUntil(() -> workMenu.getChildCount() > 0); // the work page's menu has come from the server
        int[] tabs = {R.id.tv_main_work, R.id.tv_main_analyse, R.id.tv_main_mine};
        for (int i = 0; i < tabs.length; i++) {
            View tab = home.findViewById(tabs[i]);
            tab.performClick();
            idleUntil(() -> true);
            assertTrue(tab.isSelected());
            screenshot(home, step++ + "-home-page-" + i);
        }
        System.out.println("start tour reached " + reached);
        assertEquals("LogInActivity", reached.get(1));
        assertNotNull(home.getSupportFragmentManager().findFragmentByTag("mine"));
    }
}
