/*
 * Exercises the land and crop filter screen as a logged-in user, started with a farm and land and,
 * optionally, a current crop. Each test opens the screen, waits for the crop labels to fill and
 * makes its choices through label clicks, date-picker wheels or the farm and land lists. It then
 * presses the confirm view and reads the result code and extras. waitForLists has to follow any
 * change that reloads the lists and come before confirming, and pick expects the date picker to be
 * the newest view under the content root.
 */
package com.lorleria.gartedex.land;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.contrarywind.view.WheelView;
import com.gartedex.utils.DateUtil;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.support.AppTestSupport;
import com.lorleria.gartedex.ui.activity.CropFilterActivity;
import com.lorleria.gartedex.widgets.LabelsView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CropFilterActivityTest extends AppTestSupport {

    @Before
    public void login() {
        loginAs("13800000001");
    }

    /** No starter in the tree: started with the extras it reads, the current land and crop. */
    private static Intent filter(boolean withCrop) {
        // The ids are passed as strings, the same form the result extras are compared in later,
        // e.g. LandId "1" and SmallCropId "11".
        Intent intent = new Intent(context(), CropFilterActivity.class).putExtra("farmName", "东湖基地").putExtra("landName", "一号地")
                .putExtra("farmId", "1").putExtra("landId", "1");
        if (withCrop) {
            intent.putExtra("BigCropName", "蔬菜").putExtra("SmallCropName", "番茄").putExtra("cropBigId", "1").putExtra("cropId", "11");
        }
        return intent;
    }

    private static CropFilterActivity open(Intent intent) {
        CropFilterActivity activity = Robolectric.buildActivity(CropFilterActivity.class, intent).setup().get();
        // the lists may already have come back while the screen was set up
        LabelsView crops = activity.findViewById(R.id.lv_label);
        // A filled crop label view signals that the screen has loaded; with empty labels,
        // getChildAt in the tests would return null.
        idleUntil(() -> crops.getChildCount() > 0);
        return activity;
    }

    /** The crop labels are filled again when the land and crop lists have come back after a change. */
    private static void waitForLists(CropFilterActivity activity) {
        LabelsView crops = activity.findViewById(R.id.lv_label);
        // Emptying the labels first means the wait below ends only once they are filled again, not
        // on children left from before the change.
        crops.removeAllViews();
        idleUntil(() -> crops.getChildCount() > 0);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Opens a date picker, turns its wheels to the date and confirms. */
    private static void pick(Activity activity, int field, int year, int month, int day) {
        activity.findViewById(field).performClick();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The picker is taken to be the last view added under the activity's content root, which
        // is where this helper expects the dialog to attach.
        View picker = content.getChildAt(content.getChildCount() - 1);
        List<WheelView> wheels = new ArrayList<>();
        collect(picker, wheels, null);
        // Wheels are found depth-first and taken as year, month and day in that order. The year
        // wheel counts from 1900 and month and day from one, so year 2000 selects item 100, month
        // 3 selects item 2 and day 5 selects item 4.
        wheels.get(0).setCurrentItem(year - 1900);
        wheels.get(1).setCurrentItem(month - 1);
        wheels.get(2).setCurrentItem(day - 1);
        List<View> confirm = new ArrayList<>();
        // A second walk collects only the confirm view, found by its label text; passing null for
        // the other list turns that kind of match off.
        collect(picker, null, confirm);
        confirm.get(0).performClick();
    }

    private static void collect(View view, List<WheelView> wheels, List<View> confirm) {
        // The WheelView check comes before the ViewGroup one, so a wheel is taken whole and its
        // inner views are not searched.
        if (view instanceof WheelView && wheels != null) {
            wheels.add((WheelView) view);
        } else if (view instanceof TextView && confirm != null && "确定".equals(((TextView) view).getText().toString())) {
            confirm.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), wheels, confirm);
            }
        }
    }

    @Test
    public void appliesTheLastYearWithTheLandAndCrop() {
        CropFilterActivity activity = open(filter(true));
        assertEquals("东湖基地-一号地", text(activity, R.id.tv_dikuai));
        LabelsView periods = activity.findViewById(R.id.lv_label3);
        // The third period label sets the range to the last 365 days, shown as the start and end
        // dates joined by a hyphen.
        periods.getChildAt(2).performClick();
        String yearAgo = DateUtil.getDateDaysAgo(365);
        String today = DateUtil.formatNow("yyyy-MM-dd");
        assertEquals(yearAgo + "-" + today, text(activity, R.id.tv_time));
        // Changing the period reloads the land and crop lists, so the test waits for them before
        // confirming.
        waitForLists(activity);

        // Confirming ends the screen with RESULT_OK and returns the chosen range together with the
        // land and crop that were passed in.
        activity.findViewById(R.id.tv_sure).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(yearAgo, result.getStringExtra("startData"));
        assertEquals(today, result.getStringExtra("endData"));
        assertEquals("1", result.getStringExtra("LandId"));
        assertEquals("一号地", result.getStringExtra("LandName"));
        assertEquals("番茄", result.getStringExtra("SmallCropName"));
        assertEquals("11", result.getStringExtra("SmallCropId"));
    }

    @Test
    public void picksACropFromTheLabels() {
        CropFilterActivity activity = open(filter(true));
        LabelsView crops = activity.findViewById(R.id.lv_label);
        // Clicking the first category fills the second label view with its crops, and the first
        // crop there is shown with its category as category-crop.
        TextView category = (TextView) crops.getChildAt(0);
        category.performClick();
        TextView crop = (TextView) ((LabelsView) activity.findViewById(R.id.lv_label2)).getChildAt(0);
        assertEquals(category.getText() + "-" + crop.getText(), text(activity, R.id.tv_zuowu));

        activity.findViewById(R.id.tv_sure).performClick();
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(category.getText().toString(), result.getStringExtra("BigCropName"));
        assertEquals(crop.getText().toString(), result.getStringExtra("SmallCropName"));
    }

    @Test
    public void checksTheDatesAndTheChoices() {
        CropFilterActivity activity = open(filter(false));
        // Tomorrow lies after both today and the default end date, so it must be refused as a
        // start and as an end, each with its own toast.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        int y = tomorrow.get(Calendar.YEAR);
        int m = tomorrow.get(Calendar.MONTH) + 1;
        int d = tomorrow.get(Calendar.DAY_OF_MONTH);
        pick(activity, R.id.tv_timedialog_start, y, m, d);
        assertEquals("起始日期不能大于结束日期!", latestToast());
        pick(activity, R.id.tv_timedialog_end, y, m, d);
        assertEquals("不能选择超过今天的时间!", latestToast());

        // A valid start is accepted and shown as yyyy-MM-dd; an end one month before it must then
        // be refused.
        pick(activity, R.id.tv_timedialog_start, 2026, 3, 1);
        assertEquals("2026-03-01", text(activity, R.id.tv_timedialog_start));
        pick(activity, R.id.tv_timedialog_end, 2026, 2, 1);
        assertEquals("结束日期不能小于起始日期!", latestToast());
        waitForLists(activity);

        // no crop chosen yet
        activity.findViewById(R.id.tv_sure).performClick();
        // With no crop passed in, confirming only shows the missing-choice toast, and the result
        // code stays RESULT_CANCELED, the default when an activity sets none.
        assertEquals("请选择基地", latestToast());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void picksAnotherFarmsLand() {
        CropFilterActivity activity = open(filter(true));
        androidx.recyclerview.widget.RecyclerView farms = activity.findViewById(R.id.el_landchoose);
        // The farm list is a RecyclerView, so the holder at position 1 exists only after layout;
        // the wait covers that.
        idleUntil(() -> farms.findViewHolderForAdapterPosition(1) != null);
        farms.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Tapping a farm opens a popup with that farm's lands, read from the most recent popup
        // window the application shadow has seen.
        android.widget.PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        androidx.recyclerview.widget.RecyclerView lands = popup.getContentView().findViewById(R.id.rv_child);
        idleUntil(() -> lands.findViewHolderForAdapterPosition(0) != null);
        lands.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The header joins the farm and land names with a hyphen, as in the first test.
        assertEquals("西山基地-山坡地", text(activity, R.id.tv_dikuai));
        // the land's crops come back with the check (the loading dialog closes)
        idleUntil(() -> !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());

        // Because the wait lets the new land's crop check finish first, confirming here returns
        // farm 2 and land 3.
        activity.findViewById(R.id.tv_sure).performClick();
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("2", result.getStringExtra("FarmId"));
        assertEquals("3", result.getStringExtra("LandId"));
        assertEquals("山坡地", result.getStringExtra("LandName"));
    }
}
