/*
 * Checks the per-farm summary of today's signs, opened with a "farmid" extra. Records seeded
 * through Signs decide what each tab lists: an open record counts as online, and any record today
 * counts as signed. Adapter items are SignTotalBean user entries whose group letter orders and
 * indexes them. Clicking a tab area switches the list and the empty text, and touching the side
 * letter index shows the touched letter in an overlay.
 */
package com.lorleria.gartedex.sign;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.mvp.model.SignTotalBean;
import com.lorleria.gartedex.support.AppTestSupport;
import com.lorleria.gartedex.ui.activity.SignInToatlActivity;
import com.lorleria.gartedex.widgets.CharIndexView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignInToatlActivityTest extends AppTestSupport {

    @Before
    public void login() {
        loginAs("13800000001");
    }

    /**
     * Builds the screen through resume for the given farm id.
     */
    private SignInToatlActivity open(String farmId) {
        Intent intent = new Intent(context(), SignInToatlActivity.class).putExtra("farmid", farmId);
        return Robolectric.buildActivity(SignInToatlActivity.class, intent).setup().get();
    }

    /**
     * Returns the group letter of the list item at a position, read from the adapter's bean and
     * not from a row view.
     */
    private static String group(SignInToatlActivity activity, int position) {
        ListView list = activity.findViewById(R.id.lv_content);
        return ((SignTotalBean.DataBean.SignNumBean.SignCollectUserListBean) list.getAdapter().getItem(position)).getGroup();
    }

    @Test
    public void showsTodaysSummaryOfAFarm() {
        // User 101 stays signed in and user 102 signed out at 11:00, both on farm 1, so the first
        // tab lists one worker and the signed tab lists both.
        Signs.add(backend, "101", "1", null);
        Signs.add(backend, "102", "1", "11:00:00");
        SignInToatlActivity activity = open("1");
        ListView list = activity.findViewById(R.id.lv_content);
        idleUntil(() -> list.getAdapter() != null);

        assertEquals(1, list.getAdapter().getCount());
        assertEquals("L", group(activity, 0));
        // The signed tab's list is read right after the click, with no wait.
        activity.findViewById(R.id.ll_sign_num).performClick();
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("L", group(activity, 0));
        assertEquals("W", group(activity, 1));
    }

    @Test
    public void browsesByStatusWithEmptyTexts() {
        // Farm 2 has no seeded record today, so the online tab and the signed tab show their empty
        // texts.
        SignInToatlActivity activity = open("2");
        TextView empty = activity.findViewById(R.id.tv_empty);
        idleUntil(() -> "当前无在线人数".equals(empty.getText().toString()));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_empty).getVisibility());

        activity.findViewById(R.id.ll_sign_num).performClick();
        assertEquals("今日无签到人数", empty.getText().toString());

        // The not-signed tab has rows, so the empty panel hides; its first two groups are C and L.
        activity.findViewById(R.id.ll_nosign_num).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.ll_empty).getVisibility());
        ListView list = activity.findViewById(R.id.lv_content);
        assertEquals("C", group(activity, 0));
        assertEquals("L", group(activity, 1));
        CharIndexView index = activity.findViewById(R.id.civ_signtotal);
        // The touch y is 11.5/27 of the index height, the middle of the twelfth of 27 equal bands,
        // which is where the test expects letter L.
        float letterL = index.getHeight() * 11.5f / 27;
        index.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, letterL, 0));
        TextView shown = activity.findViewById(R.id.tv_index);
        assertEquals(View.VISIBLE, shown.getVisibility());
        assertEquals("L", shown.getText().toString());
        // Lifting the finger hides the letter overlay again.
        index.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, letterL, 0));
        assertEquals(View.INVISIBLE, shown.getVisibility());
    }
}
