/*
 * Checks the data export form of a device: two dates set through a date picker that is confirmed
 * at the date it shows, plus an email field. The confirm button either writes one export request
 * to the test backend's "iotExports" store and finishes the screen, or shows a toast for the first
 * missing field. The second test fills the fields one at a time and reads the toast after each
 * submit, which fixes the order of the checks as start date, end date, then email.
 */
package com.lorleria.gartedex.iot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.gartedex.utils.DateUtil;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.support.AppTestSupport;
import com.lorleria.gartedex.ui.activity.ExportDataActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ExportDataActivityTest extends AppTestSupport {

    private ExportDataActivity start() {
        loginAs("13800000001");
        Intent intent = new Intent(context(), ExportDataActivity.class).putExtra("machCode", "QX20230001");
        return Robolectric.buildActivity(ExportDataActivity.class, intent).setup().get();
    }

    @Test
    public void emailsTheChosenRange() {
        ExportDataActivity activity = start();
        activity.findViewById(R.id.tv_time_start).performClick();
        IotViews.confirmPicker(activity);
        activity.findViewById(R.id.tv_time_end).performClick();
        IotViews.confirmPicker(activity);
        ((EditText) activity.findViewById(R.id.et_email)).setText("farm@example.com");
        activity.findViewById(R.id.tv_sure).performClick();
        // Finishing is taken as the sign that the request went through, so the store is read only
        // after it.
        idleUntil(activity::isFinishing);

        List<JsonObject> sent = backend.store().rows("iotExports");
        assertEquals(1, sent.size());
        // Neither picker was moved, so both stored dates are today in the yyyy-MM-dd form.
        String today = DateUtil.formatNow("yyyy-MM-dd");
        assertEquals(today, sent.get(0).get("startDate").getAsString());
        assertEquals(today, sent.get(0).get("endDate").getAsString());
        assertEquals("farm@example.com", sent.get(0).get("email").getAsString());
        assertEquals("QX20230001", sent.get(0).get("machCode").getAsString());
    }

    @Test
    public void refusesMissingDatesOrEmail() {
        ExportDataActivity activity = start();
        activity.findViewById(R.id.tv_sure).performClick();
        assertEquals("请选择开始时间！", latestToast());
        activity.findViewById(R.id.tv_time_start).performClick();
        IotViews.confirmPicker(activity);
        activity.findViewById(R.id.tv_sure).performClick();
        assertEquals("请选择结束时间！", latestToast());
        activity.findViewById(R.id.tv_time_end).performClick();
        IotViews.confirmPicker(activity);
        activity.findViewById(R.id.tv_sure).performClick();
        assertEquals("邮件不得为空！", latestToast());
        // None of the refused submits may write a request.
        assertTrue(backend.store().rows("iotExports").isEmpty());
    }
}
