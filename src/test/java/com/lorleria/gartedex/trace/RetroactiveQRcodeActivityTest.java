/*
 * Tests the trace product code list. open() logs in and waits until the RecyclerView has items
 * both in its adapter and laid out. row() returns a laid-out row by position. The tests open a
 * code and the create screen, delete a code and check the backend's store, and drive the QR
 * popup's save and share choices. The save test counts poster files in external storage before and
 * after, so it expects exactly one new file per granted save.
 */
package com.lorleria.gartedex.trace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.support.AppTestSupport;
import com.lorleria.gartedex.ui.activity.FarmProduceReViewActivity;
import com.lorleria.gartedex.ui.activity.RetroactiveQRcodeActivity;
import com.lorleria.gartedex.ui.activity.YLFarmProduceReview2Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class RetroactiveQRcodeActivityTest extends TraceTestBase {

    private RetroactiveQRcodeActivity open() {
        loginAs("13800000001");
        RetroactiveQRcodeActivity activity = Robolectric.buildActivity(RetroactiveQRcodeActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view_list);
        // row() reads laid-out children, so the wait needs children as well as adapter items.
        idleUntil(() -> list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
        return activity;
    }

    private static View row(RetroactiveQRcodeActivity activity, int index) {
        return ((RecyclerView) activity.findViewById(R.id.recycler_view_list)).getChildAt(index);
    }

    @Test
    public void listsProductCodesNewestFirstAndOpensOne() {
        RetroactiveQRcodeActivity activity = open();
        // Two codes are listed with the newest first, so row 0 is product 2. Its intent carries id
        // 2 and the QR picture path joined to the backend's base URL.
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.recycler_view_list)).getAdapter().getItemCount());
        TextView name = row(activity, 0).findViewById(R.id.tv_farmproducename);
        assertTrue(name.getText().toString().endsWith("青禾黄瓜"));
        row(activity, 0).findViewById(R.id.ll_content).performClick();
        Intent next = nextStarted(activity);
        assertEquals(YLFarmProduceReview2Activity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("id", 0));
        assertEquals(backend.baseUrl() + "/files/qr.png", next.getStringExtra("pic"));
        activity.findViewById(R.id.tv_btn_creat).performClick();
        assertEquals(FarmProduceReViewActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void deletesACode() {
        RetroactiveQRcodeActivity activity = open();
        row(activity, 0).findViewById(R.id.tv_delete).performClick();
        RecyclerView list = activity.findViewById(R.id.recycler_view_list);
        // A shrinking list shows the delete has answered. After that, product 2 should be gone
        // from the backend and the latest toast should read ok.
        idleUntil(() -> list.getAdapter().getItemCount() == 1);
        assertNull(backend.store().find("traceProducts", "id", "2"));
        assertEquals("ok", latestToast());
    }

    @Test
    public void savesThePosterOnlyWithStoragePermission() {
        RetroactiveQRcodeActivity activity = open();
        row(activity, 0).findViewById(R.id.iv_qr).performClick();
        TraceTestViews.clickInPopup(R.id.tv_poster);
        // Calling the permission callback directly with -1 refuses storage, so no file should be
        // written on this attempt.
        activity.onRequestPermissionsResult(12, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{-1});
        assertEquals("保存失败，请允许存储权限后再试", latestToast());

        // The count is taken after the refused attempt, so before + 1 covers only the granted
        // save.
        int before = savedPosters();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        row(activity, 0).findViewById(R.id.iv_qr).performClick();
        TraceTestViews.clickInPopup(R.id.tv_poster);
        String saved = activity.getString(R.string.bccg);
        idleUntil(() -> saved.equals(latestToast()));
        assertEquals(before + 1, savedPosters());
    }

    private static int savedPosters() {
        // listFiles returns null when the directory is missing or unreadable, which is counted as
        // zero.
        File[] files = Environment.getExternalStorageDirectory().listFiles((dir, n) -> n.endsWith("gartedex.jpg"));
        return files == null ? 0 : files.length;
    }

    @Test
    public void sharesThePosterToWeChat() {
        RetroactiveQRcodeActivity activity = open();
        row(activity, 0).findViewById(R.id.iv_qr).performClick();
        // Sharing a poster to a friend goes through the same popup. The result is the
        // not-installed toast, since no share app exists in the test environment.
        TraceTestViews.clickInPopup(R.id.tv_goodfriend);
        assertEquals("您还没有安装微信", latestToast());
    }
}
