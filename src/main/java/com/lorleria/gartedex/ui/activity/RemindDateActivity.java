/*
 * Lets the user pick the weekdays a reminder repeats on and returns the choice to the calling
 * screen. onCreate reads the earlier choice from the "week" extra, binds the seven check boxes and
 * restores their states. Tapping the commit view turns the boxes into a "weekid" code string and a
 * "week" display string, then finishes with RESULT_OK. Both directions use the same code format:
 * "noRemind" for no days, "weekly" for all seven, and otherwise comma-separated day codes such as
 * "MON,WED".
 */
package com.lorleria.gartedex.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 定时提醒日期选择
 */

public class RemindDateActivity extends BaseActivity {

    /**
     * 周一复选框
     */
    private CheckBox mondayBox;
    /**
     * 周二复选框
     */
    private CheckBox tuesdayBox;
    /**
     * 周三复选框
     */
    private CheckBox wednesdayBox;
    /**
     * 周四复选框
     */
    private CheckBox thursdayBox;
    /**
     * 周五复选框
     */
    private CheckBox fridayBox;
    /**
     * 周六复选框
     */
    private CheckBox saturdayBox;
    /**
     * 周日复选框
     */
    private CheckBox sundayBox;
    /**
     * 完成按钮
     */
    private TextView commitView;
    /**
     * 提醒日期的值
     */
    private String weekValue;

    /**
     * 根据传入的提醒日期恢复选中状态
     */
    private void restoreCheckedDays() {
        // A null or empty extra, or any value containing "noRemind", clears every box. Because
        // contains is used, the marker matches anywhere in the string.
        if (TextUtils.isEmpty(weekValue) || weekValue.contains("noRemind")) {
            setAllChecked(
                    false,
                    false,
                    false,
                    false,
                    false,
                    false,
                    false);
            return;
        }
        // This is checked before the split because "weekly" is not a day code and would match no
        // branch below.
        if (weekValue.contains("weekly")) {
            setAllChecked(true, true, true, true, true, true, true);
            return;
        }
        // Example: "MON,FRI" splits into ["MON", "FRI"] and checks Monday and Friday. Tokens must
        // match exactly, so a space after a comma or a lowercase code does not check that day.
        // Unknown tokens are ignored, and boxes not named keep their current state.
        String[] split = weekValue.split(",");
        List<String> lists = new ArrayList<>();
        for (int i = 0; i < split.length; i++) {
            if (split[i].equals("MON")) {
                mondayBox.setChecked(true);
            } else if (split[i].equals("TUE")) {
                tuesdayBox.setChecked(true);
            } else if (split[i].equals("WED")) {
                wednesdayBox.setChecked(true);
            } else if (split[i].equals("THU")) {
                thursdayBox.setChecked(true);
            } else if (split[i].equals("FRI")) {
                fridayBox.setChecked(true);
            } else if (split[i].equals("SAT")) {
                saturdayBox.setChecked(true);
            } else if (split[i].equals("SUN")) {
                sundayBox.setChecked(true);
            }
        }
    }

    /**
     * 组件监听事件
     */
    private void setClickListeners() {
        // Only the commit view is routed to onClick. The check boxes toggle on their own and have
        // no listener here.
        commitView.setOnClickListener(this);
    }

    /**
     * findViewById
     */
    private void findViews() {
        // The ids cb_week1 through cb_week7 are assigned in field order, Monday through Sunday.
        // restoreCheckedDays and onClick depend on that order.
        mondayBox = (CheckBox) findViewById(R.id.cb_week1);
        tuesdayBox = (CheckBox) findViewById(R.id.cb_week2);
        wednesdayBox = (CheckBox) findViewById(R.id.cb_week3);
        thursdayBox = (CheckBox) findViewById(R.id.cb_week4);
        fridayBox = (CheckBox) findViewById(R.id.cb_week5);
        saturdayBox = (CheckBox) findViewById(R.id.cb_week6);
        sundayBox = (CheckBox) findViewById(R.id.cb_week7);
        commitView = (TextView) findViewById(R.id.tv_commit);
    }

    /**
     * 设置所有是否选中
     *
     * @param week1 week1
     * @param week2 week2
     * @param week3 week3
     * @param week4 week4
     * @param week5 week5
     * @param week6 week6
     * @param week7 week7
     */
    private void setAllChecked(boolean week1, boolean week2, boolean week3, boolean week4,
                               boolean week5, boolean week6, boolean week7) {
        // Parameters run from Monday first to Sunday last, matching the field order.
        mondayBox.setChecked(week1);
        tuesdayBox.setChecked(week2);
        wednesdayBox.setChecked(week3);
        thursdayBox.setChecked(week4);
        fridayBox.setChecked(week5);
        saturdayBox.setChecked(week6);
        sundayBox.setChecked(week7);
    }

    /**
     * 返回点击事件
     */
    @Override
    public void onBackClicked() {
        // The screen closes without setResult being called here, so a back press sends no week
        // choice to the caller.
        super.onBackClicked();
        finish();
    }

    /**
     * 点击事件
     *
     * @param v v
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_commit:
                String weekid;
                Intent intent = new Intent();
                // The three outcomes mirror the three branches of restoreCheckedDays, so the "weekid"
                // value sent back can be passed in again as "week".
                if (!mondayBox.isChecked() && !tuesdayBox.isChecked()
                        && !wednesdayBox.isChecked() && !thursdayBox.isChecked()
                        && !fridayBox.isChecked() && !saturdayBox.isChecked()
                        && !sundayBox.isChecked()) {
                    // With no box checked, the code is "noRemind" and the display text is empty.
                    weekid = "noRemind";
                    intent.putExtra("week", "");
                } else if (mondayBox.isChecked() && tuesdayBox.isChecked() && wednesdayBox.isChecked()
                        && thursdayBox.isChecked() && fridayBox.isChecked() && saturdayBox.isChecked()
                        && sundayBox.isChecked()) {
                    // All seven checked becomes "weekly" instead of a list of every day, with
                    // R.string.mt as the display text.
                    weekid = "weekly";
                    intent.putExtra("week", getString(R.string.mt));
                } else {
                    // Each checked day adds its display name and its code in Monday-to-Sunday
                    // order, so the two lists stay index-aligned. Example: with Tuesday and
                    // Thursday checked, the codes are "TUE,THU".
                    if (mondayBox.isChecked()) {
                        dayNames.add(getString(R.string.zy));
                        dayCodes.add("MON");
                    }
                    if (tuesdayBox.isChecked()) {
                        dayNames.add(getString(R.string.ze));
                        dayCodes.add("TUE");
                    }
                    if (wednesdayBox.isChecked()) {
                        dayNames.add(getString(R.string.zsan));
                        dayCodes.add("WED");
                    }
                    if (thursdayBox.isChecked()) {
                        dayNames.add(getString(R.string.zs));
                        dayCodes.add("THU");
                    }
                    if (fridayBox.isChecked()) {
                        dayNames.add(getString(R.string.zwu));
                        dayCodes.add("FRI");
                    }
                    if (saturdayBox.isChecked()) {
                        dayNames.add(getString(R.string.zl));
                        dayCodes.add("SAT");
                    }
                    if (sundayBox.isChecked()) {
                        dayNames.add(getString(R.string.zr));
                        dayCodes.add("SUN");
                    }
                    // TextUtils.join puts commas only between elements, so a single checked day
                    // gives a string with no comma.
                    intent.putExtra("week", "" + TextUtils.join(",", dayNames));
                    weekid = "" + TextUtils.join(",", dayCodes);
                }
                // "weekid" carries the day codes that restoreCheckedDays parses; "week" carries display
                // text only.
                intent.putExtra("weekid", weekid);
                // RESULT_OK and this Intent go back to the starting activity with both extras
                // attached.
                setResult(RESULT_OK, intent);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 日期名称
     */
    private List<String> dayNames = new ArrayList<>();
    /**
     * 日期ID
     */
    private List<String> dayCodes = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_remind_date);
        showTitle(getString(R.string.txzq));
        // This is null when the caller passes no "week" extra, and restoreCheckedDays treats null
        // like "noRemind".
        weekValue = getIntent().getStringExtra("week");
        // findViews must run before restoreCheckedDays, which sets the check boxes it assigns.
        findViews();
        restoreCheckedDays();
        setClickListeners();
    }
}
