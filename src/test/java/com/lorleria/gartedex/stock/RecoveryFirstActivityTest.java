package com.lorleria.gartedex.stock;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.gartedex.utils.PreferenceListUtils;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.support.AppTestSupport;
import com.lorleria.gartedex.ui.activity.RecoveryActivity;
import com.lorleria.gartedex.ui.activity.RecoveryFirstActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class RecoveryFirstActivityTest extends AppTestSupport {

    @Test
    public void showsLatestHarvestsAndStartsNewOne() {
        loginAs("13800000001");
        PreferenceListUtils.saveStringList(context(), "config", "permission", Arrays.asList("app:farmwork:recovery", "app:farmwork:recovery:auto"));
        RecoveryFirstActivity activity = Robolectric.buildActivity(RecoveryFirstActivity.class).setup().get();
        TextView total = activity.findViewById(R.id.tv_recovery_total);
        idleUntil(() -> total.getText().toString().equals("全部3条"));
        View start = activity.findViewById(R.id.iv_recovery);
        assertEquals(View.VISIBLE, start.getVisibility());
        start.performClick();
        assertEquals(RecoveryActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }
}
