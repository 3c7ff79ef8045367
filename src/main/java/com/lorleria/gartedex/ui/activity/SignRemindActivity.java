/*
 * Lets a user view and edit one sign-in reminder: the hour and minute on two wheel pickers, the
 * weekdays, and the people to notify. onCreate binds the views, fills the wheels, attaches
 * listeners and then loads the stored reminder, which both fills the screen and seeds the shared
 * fields. The weekday and people screens hand their choices back through onActivityResult, which
 * overwrites the same fields. submit sends those fields and closes the screen once a result
 * arrives.
 */
package com.lorleria.gartedex.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.base.BaseActivity;
import com.lorleria.gartedex.mvp.callback.ApiResponseCallback;
import com.lorleria.gartedex.mvp.callback.RemindCallback;
import com.lorleria.gartedex.mvp.model.BaseResponse;
import com.lorleria.gartedex.mvp.model.RemindBean;
import com.lorleria.gartedex.mvp.model.RemindBean.DataBean.UsersBean;
import com.lorleria.gartedex.mvp.presenter.RemindPresenter;
import com.lorleria.gartedex.mvp.presenter.ResponseMapPresenter;
import com.gartedex.utils.ToastUtil;
import com.lorleria.gartedex.widgets.WheelPicker;
import com.lorleria.gartedex.widgets.WheelPickerListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SignRemindActivity extends BaseActivity {

    private TextView remindTitleView;
    private WheelPicker hourPicker;
    private WheelPicker minutePicker;
    private TextView labelView;
    private TextView dateView;
    private TextView remarkView;
    private TextView peopleView;
    private TextView commitView;
    /**
     * Hold zero-padded text, so a wheel position equals the numeric value: position 7 is "07".
     */
    List<String> hourList;
    List<String> minuteList;
    /**
     * Set from the loaded reminder without padding ("7"), or from a wheel as padded text ("07").
     * submit sends whichever was set last.
     */
    String selectedHour;
    String selectedMinute;
    String weekId;
    String weekText;
    String userIds;
    long remindId;
    /**
     * Appended to once by loadRemind, and replaced wholesale by the list the people screen
     * returns.
     */
    List<UsersBean> users = new ArrayList<>();

    /**
     * If the bean or its data is null, only the dialog is dismissed, and the fields keep their
     * defaults, such as remindId 0.
     */
    private void loadRemind() {

        showLoadingDialog(getString(R.string.jzz));
        showLoading();
        new RemindPresenter(new RemindCallback() {
            @Override
            public void onLoaded(RemindBean bean) {
                dismissLoading();
                if (bean != null) {
                    if (bean.getData() != null) {
                        // Runs before the fields below are stored, and reads only the bean itself.
                        showRemind(bean.getData());
                        remindId = bean.getData().getId();
                        weekId = bean.getData().getWeek();
                        userIds = bean.getData().getUserIds();
                        selectedHour = bean.getData().getHour() + "";
                        selectedMinute = bean.getData().getMinute() + "";
                        // weekText only seeds the date picker. Like weekId, it is also updated
                        // from the picker's result.
                        weekText = bean.getData().getWeek();
                        if (bean.getData().getUsers() != null) {
                            users.addAll(bean.getData().getUsers());
                        }
                    }


                }
            }

            @Override
            public void onFailure(String error) {
                ToastUtil.showToast(SignRemindActivity.this, error);
                dismissLoading();

            }
        }).queryRemind();
    }

    /**
     * The activity is the click listener, so taps on these three views reach onClick.
     */
    private void bindListeners() {
        dateView.setOnClickListener(this);
        peopleView.setOnClickListener(this);
        commitView.setOnClickListener(this);
        hourPicker.setOnItemSelectedListener(new WheelPickerListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                // Position indexes straight into the list from initWheelData, so position 9 gives
                // "09".
                selectedHour = hourList.get(position);
            }
        });
        minutePicker.setOnItemSelectedListener(new WheelPickerListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                selectedMinute = minuteList.get(position);
            }
        });

    }

    private void initWheelData() {
        hourList = new ArrayList<>();
        minuteList = new ArrayList<>();
        // For example, i = 5 gives "05" and i = 14 gives "14", which keeps every entry two
        // characters wide.
        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                hourList.add("0" + i);
            } else {
                hourList.add("" + i);
            }
        }
        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                minuteList.add("0" + i);
            } else {
                minuteList.add("" + i);
            }
        }
        hourPicker.setData(hourList);
        minutePicker.setData(minuteList);
    }

    private void bindViews() {
        remindTitleView = findViewById(R.id.tv_title);
        hourPicker = findViewById(R.id.vp_time_hour);
        minutePicker = findViewById(R.id.vp_time_minute);
        labelView = findViewById(R.id.textView5);
        dateView = findViewById(R.id.tv_date);
        remarkView = findViewById(R.id.textView11);
        peopleView = findViewById(R.id.tv_people);
        commitView = findViewById(R.id.tv_commit);
    }

    /**
     * Builds the request only from fields that loadRemind, the wheels or onActivityResult have
     * already set.
     */
    private void submit() {
        showLoadingDialog(getString(R.string.tjz));
        showLoading();
        requestInfo("QDTXSZ-TJ");
        Map<String, String> map = new HashMap();
        map.put("id", remindId + "");
        // Concatenating a null field gives the text "null", so the hour or minute is sent as
        // "null" if no load or wheel change has set it.
        map.put("hour", selectedHour + "");
        map.put("minute", selectedMinute + "");
        // Null or empty values are sent as an empty string, never dropped from the map.
        map.put("week", TextUtils.isEmpty(weekId) ? "" : weekId);
        map.put("userIds", TextUtils.isEmpty(userIds) ? "" : userIds);

        new ResponseMapPresenter(new ApiResponseCallback() {
            @Override
            public void onResult(BaseResponse response) {
                dismissLoading();
                ToastUtil.showToast(SignRemindActivity.this, getString(R.string.bccg));
                finish();
            }

            @Override
            public void onFailure(String error) {
                dismissLoading();
                ToastUtil.showToast(SignRemindActivity.this, error);

            }
        }).queryResponseMap(map);
    }

    private void showRemind(RemindBean.DataBean bean) {
        // Relies on the wheel lists running from 0 in order, so hour 8 selects "08".
        hourPicker.setSelectedItemPosition(bean.getHour());
        minutePicker.setSelectedItemPosition(bean.getMinute());
        peopleView.setText(TextUtils.isEmpty(bean.getPersonnel()) ? getString(R.string.wu) : bean.getPersonnel());
        // "noRemind" is checked before "weekly", so a value that contains both shows the
        // no-reminder text.
        if (TextUtils.isEmpty(bean.getWeek()) || bean.getWeek().contains("noRemind")) {
            dateView.setText(getString(R.string.btx));
        } else if (bean.getWeek().contains("weekly")) {
            dateView.setText(getString(R.string.mt));
        } else {
            // Unknown day codes are skipped
            String[] weeks = bean.getWeek().split(",");
            List<String> weekStrs = new ArrayList<>();
            for (int j = 0; j < weeks.length; j++) {
                if (weeks[j].equals("MON")) {
                    weekStrs.add(getString(R.string.zy));
                } else if (weeks[j].equals("TUE")) {
                    weekStrs.add(getString(R.string.ze));
                } else if (weeks[j].equals("WED")) {
                    weekStrs.add(getString(R.string.zsan));
                } else if (weeks[j].equals("THU")) {
                    weekStrs.add(getString(R.string.zs));
                } else if (weeks[j].equals("FRI")) {
                    weekStrs.add(getString(R.string.zwu));
                } else if (weeks[j].equals("SAT")) {
                    weekStrs.add(getString(R.string.zl));
                } else if (weeks[j].equals("SUN")) {
                    weekStrs.add(getString(R.string.zr));
                }
            }
            dateView.setText("" + TextUtils.join(",", weekStrs));
        }
    }


    @Override
    public void onBackClicked() {
        super.onBackClicked();
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed returns change nothing. On RESULT_OK, data is read without a null
        // check.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1001:
                    // The "week" extra is only display text. The stored code comes from "weekid".
                    dateView.setText(TextUtils.isEmpty(data.getStringExtra("week")) ? getString(R.string.btx) : data.getStringExtra("week"));
                    weekId = data.getStringExtra("weekid");
                    weekText = weekId;
                    break;
                case 1002:
                    peopleView.setText(TextUtils.isEmpty(data.getStringExtra("name")) ? getString(R.string.wu) : data.getStringExtra("name"));
                    userIds = data.getStringExtra("id");
                    // Replaces the list, so the next tap on the people view sends back exactly
                    // what was returned.
                    users = (List<UsersBean>) data.getSerializableExtra("list");
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // Commit saves at once, and the other handled views open a screen for a result.
        if (id == R.id.tv_commit) {
            submit();

        } else {

            Intent intent = new Intent();
            // Reaching startActivityForResult needs one of the two cases to set 1001 or 1002,
            // which onActivityResult uses to tell the results apart.
            int requestCode = 0;
            switch (id) {
                case R.id.tv_date:
                    intent.setClass(SignRemindActivity.this, RemindDateActivity.class);
                    if (!TextUtils.isEmpty(weekText)) {
                        intent.putExtra("week", weekText);
                    }
                    requestCode = 1001;
                    break;
                case R.id.tv_people:
                    intent.setClass(SignRemindActivity.this, RemindPeopleActivity.class);
                    intent.putExtra("list", (Serializable) users);
                    requestCode = 1002;
                    break;
                default:
                    // Any other view id leaves without starting an activity.
                    return;
            }
            startActivityForResult(intent, requestCode);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bindViews looks up its views, and the wheels need their
        // lists before listeners and loaded positions use them.
        setContentLayout(R.layout.activity_sign_remind);
        showTitle(getString(R.string.qdtxsz));
        bindViews();
        initWheelData();
        bindListeners();
        // Last, because its callback writes to the pickers and text views bound above.
        loadRemind();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
