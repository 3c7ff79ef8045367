/*
 * Lets the user choose a start date, an end date and an email address, then asks
 * DeviceManagePresenter to send the data for the device given by the "machCode" extra to that
 * address. onCreate inflates the layout, finds the views, reads the extra and binds the clicks, in
 * that order, because bindClicks needs the views already found. The two date TextViews also hold
 * the screen's state. Their text is either the placeholder or a yyyy-MM-dd date, and both the
 * picker checks and the submit validation compare against the placeholder strings. A successful
 * send toasts the server message and closes the screen; a failure toasts and leaves it open.
 */
package com.lorleria.gartedex.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.base.BaseActivity;
import com.lorleria.gartedex.mvp.callback.SignOutLogCallback;
import com.lorleria.gartedex.mvp.model.SignOutBean;
import com.lorleria.gartedex.mvp.presenter.DeviceManagePresenter;
import com.gartedex.utils.DateUtil;
import com.gartedex.utils.ToastUtil;

import java.util.Calendar;
import java.util.Date;

public class ExportDataActivity extends BaseActivity {
    private EditText emailEdit;
    TextView startTimeView;
    TextView endTimeView;
    private TextView sureView;
    private LinearLayout contentView;
    /**
     * Read once from the intent. getStringExtra yields null when the extra is absent, and the
     * value is passed unchanged to sendDataEmail.
     */
    private String machCode;

    /**
     * Sends all three clicks to this activity's onClick. This must run after findViews, or the
     * fields are still null.
     */
    private void bindClicks() {
        sureView.setOnClickListener(this);
        startTimeView.setOnClickListener(this);
        endTimeView.setOnClickListener(this);
    }

    private void readIntent() {
        Intent intent = getIntent();
        machCode = intent.getStringExtra("machCode");
    }

    private void findViews() {
        sureView = findViewById(R.id.tv_sure);
        startTimeView = findViewById(R.id.tv_time_start);
        endTimeView = findViewById(R.id.tv_time_end);
        emailEdit = findViewById(R.id.et_email);
        contentView = findViewById(R.id.ll_content);
    }

    /**
     * Sends the three texts exactly as shown, so the dates go out in the yyyy-MM-dd form the
     * pickers wrote. The caller has already rejected placeholders and an empty email.
     */
    private void exportData() {
        showLoading();
        new DeviceManagePresenter(new SignOutLogCallback() {

            @Override
            public void onLoaded(SignOutBean signOutBean) {
                // On success the server message is toasted and the screen closes. On failure the
                // screen stays open so the user can retry with the same inputs.
                ToastUtil.showToast(ExportDataActivity.this, signOutBean.getMsg());
                dismissLoading();
                finish();
            }

            @Override
            public void onFailure(String message) {
                dismissLoading();
                ToastUtil.showToast(ExportDataActivity.this, message);
            }
        }).sendDataEmail(startTimeView.getText().toString(), endTimeView.getText().toString(),
                emailEdit.getText().toString(), machCode);
    }

    @Override
    public void onBackClicked() {
        super.onBackClicked();
        finish();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_time_start:
                com.bigkoo.pickerview.builder.TimePickerBuilder startTimePicker = new com.bigkoo.pickerview.builder.TimePickerBuilder(this, new com.bigkoo.pickerview.listener.OnTimeSelectListener() {

                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // The start date is compared only when an end date has already been
                        // picked. While the end view still shows its placeholder, any start date
                        // is accepted.
                        if (!endTimeView.getText().toString().equals("结束时间")) {
                            Calendar startDate = Calendar.getInstance();
                            // The picked date is formatted and parsed through yyyy-MM-dd to drop
                            // the time of day, so it compares by day with the end date parsed from
                            // text. A start picked on the same day as the end becomes midnight
                            // against midnight, so before() is false and the date is accepted.
                            startDate.setTime(DateUtil.parseDate(DateUtil.formatDate(date, "yyyy-MM-dd"), "yyyy-MM-dd"));
                            Calendar endDate = Calendar.getInstance();
                            endDate.setTime(DateUtil.parseDate(endTimeView.getText().toString(), "yyyy-MM-dd"));
                            boolean endBeforeStart = endDate.before(startDate);
                            if (endBeforeStart) {
                                ToastUtil.showToast(ExportDataActivity.this, getString(R.string.qsrqbdyjs));
                                return;
                            }
                        }
                        // This is reached only when there is no end date yet or the start is not
                        // after the end. A rejected pick leaves the previous text and colour in
                        // place.
                        startTimeView.setText(DateUtil.formatDate(date, "yyyy-MM-dd"));
                        startTimeView.setTextColor(getResources().getColor(R.color.text_blue));
                    }
                });
                // The six flags show year, month and day and hide hour, minute and second.
                // setDecorView attaches the picker inside contentView.
                startTimePicker.setType(new boolean[]{true, true, true, false, false, false})
                        .setDecorView(contentView)
                        .build()
                        .show();
                break;
            case R.id.tv_time_end:
                com.bigkoo.pickerview.builder.TimePickerBuilder endTimePicker = new com.bigkoo.pickerview.builder.TimePickerBuilder(this, new com.bigkoo.pickerview.listener.OnTimeSelectListener() {

                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // This is the mirror of the start check. Here the picked date keeps its
                        // time of day while the start is parsed at midnight, so an end on the same
                        // day as the start is never "before" it and is accepted.
                        if (!startTimeView.getText().toString().equals("开始时间")) {
                            Calendar pickedEnd = Calendar.getInstance();
                            pickedEnd.setTime(date);
                            Calendar now = Calendar.getInstance();
                            now.setTime(new Date());
                            Calendar startDate = Calendar.getInstance();
                            startDate.setTime(DateUtil.parseDate(startTimeView.getText().toString(), "yyyy-MM-dd"));
                            boolean endBeforeStart = pickedEnd.before(startDate);
                            if (endBeforeStart) {
                                ToastUtil.showToast(ExportDataActivity.this, getString(R.string.jsrqbnxyqs));
                                return;
                            }
                        }
                        endTimeView.setText(DateUtil.formatDate(date, "yyyy-MM-dd"));
                        endTimeView.setTextColor(getResources().getColor(R.color.text_blue));
                    }
                });
                endTimePicker.setType(new boolean[]{true, true, true, false, false, false})
                        .setDecorView(contentView)
                        .build()
                        .show();
                break;
            case R.id.tv_sure:
                String errorMsg = null;
                // Checks run in this order: start date, end date, then email. Only the first
                // missing item is toasted, and the email is checked only for emptiness, not
                // format.
                if (startTimeView.getText().toString().equals("开始时间"))
                    errorMsg = "请选择开始时间！";
                else if (endTimeView.getText().toString().equals("结束时间"))
                    errorMsg = "请选择结束时间！";
                else if (TextUtils.isEmpty(emailEdit.getText().toString()))
                    errorMsg = "邮件不得为空！";
                else {
                    showLoadingDialog("发送中...");
                    exportData();
                    // Returns so the toast below is never shown with a null message once all
                    // checks pass.
                    return;
                }

                ToastUtil.showToast(ExportDataActivity.this, errorMsg);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_export_data);
        showTitle("导出数据");
        findViews();
        readIntent();
        bindClicks();
    }
}
