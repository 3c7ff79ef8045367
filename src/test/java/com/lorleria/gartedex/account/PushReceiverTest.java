/*
 * Robolectric tests of how tapped push notifications and lost connectivity are handled. open()
 * broadcasts the notification-opened intent with a JSON extra, idles the main looper so the
 * receiver runs, and returns the next activity the application started, or null. The first test
 * goes through each push type and the screen it maps to, then an unknown type and text that is not
 * JSON. The second switches the network off and on through the connectivity shadow and checks the
 * no-network dialog.
 */
package com.lorleria.gartedex.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.lorleria.gartedex.support.AppTestSupport;
import com.lorleria.gartedex.ui.activity.BcchDetailsActivity;
import com.lorleria.gartedex.ui.activity.FieldInspectionAddActivity;
import com.lorleria.gartedex.ui.activity.MonitorActivity;
import com.lorleria.gartedex.ui.activity.PlanReceiptActivity;
import com.lorleria.gartedex.ui.activity.ReportH5Activity;
import com.lorleria.gartedex.ui.activity.SignActivity;
import com.lorleria.gartedex.ui.activity.WebViewActivity;
import com.lorleria.gartedex.ui.activity.WorkorderListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest extends AppTestSupport {
    private static final String OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";

    /** Sends the broadcast the push service sends when a notification is tapped; returns the screen started. */
    private static Intent open(String extra) {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(OPENED).putExtra("cn.jpush.android.EXTRA", extra)
                .putExtra("cn.jpush.android.NOTIFICATION_ID", 7));
        // The broadcast is delivered on the main looper, which must be idled before the started
        // activity can be read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    private static String screen(Intent started) {
        return started.getComponent().getClassName();
    }

    @Test
    public void eachPushTypeOpensItsScreen() {
        // MyReceiver is declared in the manifest for the push service's broadcasts
        Intent sign = open("{\"type\":\"2\"}");
        assertEquals(SignActivity.class.getName(), screen(sign));
        assertEquals("首页", sign.getStringExtra("from"));

        Intent report = open("{\"type\":\"3\",\"month\":\"11\",\"id\":\"5\",\"content\":\"11月报告\"}");
        assertEquals(ReportH5Activity.class.getName(), screen(report));
        assertEquals("11", report.getStringExtra("m"));
        assertEquals("5", report.getStringExtra("reportId"));
        assertEquals("11月报告", report.getStringExtra("content"));

        Intent weather = open("{\"type\":\"4\",\"farmName\":\"一号基地\",\"lat\":\"30.5\",\"lon\":\"114.4\"}");
        assertEquals(WebViewActivity.class.getName(), screen(weather));
        assertEquals("一号基地", weather.getStringExtra("farmName"));
        assertEquals("30.5", weather.getStringExtra("lat"));
        assertEquals("receiver", weather.getStringExtra("from"));

        Intent monitor = open("{\"type\":\"5\",\"machCode\":\"M-01\"}");
        assertEquals(MonitorActivity.class.getName(), screen(monitor));
        assertEquals("M-01", monitor.getStringExtra("machCode"));

        // Type 1 with workType 2 and status WAIT opens the plan receipt, passing workId as an int
        // and fromType as "其他".
        Intent plan = open("{\"type\":\"1\",\"workId\":\"42\",\"workType\":\"2\",\"status\":\"WAIT\"}");
        assertEquals(PlanReceiptActivity.class.getName(), screen(plan));
        assertEquals(42, plan.getIntExtra("workId", 0));
        assertEquals("其他", plan.getStringExtra("fromType"));

        // With workType 5, status decides the screen. A waiting item opens the inspection form
        // with workId as a String, and a completed one opens the details screen with workId as an
        // int.
        Intent inspection = open("{\"type\":\"0\",\"workId\":\"43\",\"workType\":\"5\",\"status\":\"WAIT\"}");
        assertEquals(FieldInspectionAddActivity.class.getName(), screen(inspection));
        assertEquals("43", inspection.getStringExtra("workId"));
        Intent done = open("{\"type\":\"1\",\"workId\":\"44\",\"workType\":\"5\",\"status\":\"COMPLETED\"}");
        assertEquals(BcchDetailsActivity.class.getName(), screen(done));
        assertEquals(44, done.getIntExtra("workId", 0));

        // Type 1 with no work details falls back to the work order list. An unknown type, or text
        // that is not JSON, starts nothing.
        assertEquals(WorkorderListActivity.class.getName(), screen(open("{\"type\":\"1\"}")));
        assertNull(open("{\"type\":\"9\"}"));
        assertNull(open("not json"));
    }

    @Test
    public void noNetworkShowsANoticeUntilTheNetworkIsBack() {
        Application app = RuntimeEnvironment.getApplication();
        // every screen listens for network changes from its start (BaseActivity)
        org.robolectric.Robolectric.buildActivity(com.lorleria.gartedex.ui.activity.AboutActivity.class, new Intent()).setup();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Sets the active network to a disconnected Wi-Fi network before broadcasting the change,
        // so the receiver finds no connection.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(Ui.dialogText("未连接网络，请检查您的网络状态") != null);

        // Restoring a connected network and broadcasting again must dismiss the latest dialog.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
