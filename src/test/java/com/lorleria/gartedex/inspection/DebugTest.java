package com.lorleria.gartedex.inspection;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.support.AppTestSupport;
import com.lorleria.gartedex.ui.activity.FieldInspectionActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DebugTest extends AppTestSupport {
    @Test
    public void debug() {
        loginAs("13800000001");
        FieldInspectionActivity activity = Robolectric.buildActivity(FieldInspectionActivity.class).setup().get();
        try { idleUntil(() -> false, 3000); } catch (AssertionError e) { }
        System.out.println("DBG toast=" + latestToast() + " rows=" + Views.rows(activity, R.id.rv_finished) + " " + Views.rows(activity, R.id.rv_nofinish)
            + " total=" + Views.text(activity, R.id.tv_fieldinspection_finished_total));
        for (org.robolectric.shadows.ShadowLog.LogItem item : org.robolectric.shadows.ShadowLog.getLogs()) {
            if (item.throwable != null || item.type >= 5) System.out.println("DBG log " + item.tag + " " + item.msg + " " + item.throwable);
        }
    }
}
