package com.lorleria.gartedex.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gartedex.utils.PreferenceListUtils;
import com.gartedex.utils.PreferencesUtils;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.support.AppTestSupport;
import com.lorleria.gartedex.ui.activity.LogInActivity;
import com.lorleria.gartedex.ui.activity.Main2Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppTestSupport {

    private Main2Activity openHome(String phone) {
        loginAs(phone);
        return Robolectric.buildActivity(Main2Activity.class, new Intent()).setup().get();
    }

    @Test
    public void theWorkPageOffersMyFarmWorkAndThePermissionsAreKept() {
        Main2Activity home = openHome("13800000001");
        RecyclerView menu = home.findViewById(R.id.rv_per);
        idleUntil(() -> menu.getAdapter() != null && menu.getAdapter().getItemCount() == 6);
        idleUntil(() -> menu.getChildCount() > 0);
        assertTrue(PreferenceListUtils.loadStringList(home, "config", "permission").contains("app:farmwork:plan:order"));
        menu.getChildAt(0).findViewById(R.id.iv_first_per).performClick();
        Intent opened = nextStarted(home);
        assertTrue(opened.getComponent().getClassName().startsWith("com.lorleria.gartedex.ui.activity."));
    }

    @Test
    public void theBottomBarSwitchesPagesByShowAndHide() {
        Main2Activity home = openHome("13800000001");
        home.findViewById(R.id.tv_main_mine).performClick();
        idleUntil(() -> true);
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("work").isHidden());
        assertFalse(home.getSupportFragmentManager().findFragmentByTag("mine").isHidden());
        assertEquals(home.getString(R.string.main_tab_mine), ((TextView) home.findViewById(R.id.tv_base_title)).getText().toString());
    }

    @Test
    public void aVisitorLogsOutFromTheMinePage() {
        Main2Activity home = openHome("13800000002");
        home.findViewById(R.id.tv_main_mine).performClick();
        idleUntil(() -> true);
        home.findViewById(R.id.tv_exitapp).performClick();
        idleUntil(() -> nextStarted(home) != null);
        assertEquals(LogInActivity.class.getName(), nextStarted(home).getComponent().getClassName());
        assertTrue(PreferenceListUtils.loadStringList(home, "config", "permission").isEmpty());
        assertEquals("", PreferencesUtils.getValue(home, "User", "usertype", ""));
    }
}
