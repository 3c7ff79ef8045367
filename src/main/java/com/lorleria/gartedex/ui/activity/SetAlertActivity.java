/*
 * Loads the alert settings for the device given by the "machCode" intent extra and builds one
 * inflated row per returned item, each with an on/off switch and a two-handle range bar. A shared
 * hour-range bar is set from the first item's start and end times. Bar positions map to real
 * values by an offset when the item's default minimum is negative, and by dividing by the item's
 * size otherwise. On commit, every row is read back by index into SaveAlertMoudle objects,
 * checked, sent to the server, and the screen is reloaded on success.
 */
package com.lorleria.gartedex.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.base.BaseActivity;
import com.lorleria.gartedex.mvp.callback.SetAlertCallback;
import com.lorleria.gartedex.mvp.callback.SignOutRecordCallback;
import com.lorleria.gartedex.mvp.model.SaveAlertMoudle;
import com.lorleria.gartedex.mvp.model.SetAlertBean;
import com.lorleria.gartedex.mvp.model.SignOutBean;
import com.lorleria.gartedex.mvp.presenter.SaveAlertPresenter;
import com.lorleria.gartedex.mvp.presenter.SetAlertPresenter;
import com.gartedex.utils.ToastUtil;
import com.lorleria.gartedex.widgets.DoubleHeadedDragonBar;
import com.lorleria.gartedex.widgets.ShSwitchView;
import com.lorleria.gartedex.widgets.StringPairCallback;
import com.lorleria.gartedex.widgets.ToggleListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置预警
 */
public class SetAlertActivity extends BaseActivity {

    /**
     * 设备编号
     */
    private String machCode;
    /**
     * 提交按钮
     */
    private TextView commitButton;
    /**
     * Holds one inflated row per alertItems entry, in list order.
     */
    LinearLayout contentLayout;
    DoubleHeadedDragonBar timeBar;
    TextView startText;
    TextView endText;
    LinearLayout bottomLayout;
    /**
     * Hour values parsed from the first item's times; the handler copies them onto timeBar.
     */
    int startHour;
    int endHour;
    /**
     * Reused across commits and cleared at the start of each one.
     */
    private List<SaveAlertMoudle> alertModels = new ArrayList<>();
    List<SetAlertBean.DataBean> alertItems;

    /**
     * On a what==1 message, sets timeBar to a 0–24 scale and places its handles at startHour and
     * endHour. loadAlerts posts that message.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what==1){
                timeBar.setMax(24);
                timeBar.setRangeLabels("0","24");
                timeBar.setMinValue(startHour);
                timeBar.setMaxValue(endHour);
            }
        }
    };

    /**
     * Resets alertItems and removes the old rows before the request, so a reload after saving
     * replaces the rows instead of duplicating them.
     */
    final void loadAlerts() {
        alertItems = new ArrayList<>();
        contentLayout.removeAllViews();
        new SetAlertPresenter(new SetAlertCallback() {
            @Override
            public void onEmpty() {
                dismissLoading();
            }

            @Override
            public void onLoaded(SetAlertBean setAlertBean) {
                dismissLoading();
                alertItems.addAll(setAlertBean.getData());
                for (int i = 0; i < alertItems.size(); i++) {

                    // Only the first item's times drive the shared hour bar. For example, "08:30"
                    // splits to "08", which gives startHour 8 and the text "08".
                    if (i==0){
                        String start=alertItems.get(i).getStartTime();
                        String[] startTime=start.split(":");

                        String end=alertItems.get(i).getEndTime();
                        String[] endTime=end.split(":");

                        startHour=Integer.parseInt(startTime[0]);
                        endHour=Integer.parseInt(endTime[0]);

                        Message message=new Message();
                        message.what=1;
                        handler.sendMessage(message);
                        startText.setText(startTime[0]);
                        endText.setText(endTime[0]);

                    }

                    View view1 = LayoutInflater.from(SetAlertActivity.this).inflate(R.layout.item_setalert, null);

                    DoubleHeadedDragonBar bar = (DoubleHeadedDragonBar) view1.findViewById(R.id.bar);
                    TextView start = (TextView) view1.findViewById(R.id.tv_start);
                    TextView end = (TextView) view1.findViewById(R.id.tv_end);
                    TextView unit1 = (TextView) view1.findViewById(R.id.tv_unit1);
                    TextView unit2 = (TextView) view1.findViewById(R.id.tv_unit2);
                    TextView name = (TextView) view1.findViewById(R.id.tv_content);
                    ShSwitchView shSwitchView = (ShSwitchView) view1.findViewById(R.id.sh);
                    LinearLayout layout1=(LinearLayout) view1.findViewById(R.id.ll_one);



                    name.setText(alertItems.get(i).getName());


                    String isopen = alertItems.get(i).getIsOpen();
                    Integer defaultmin=alertItems.get(i).getDefaultMin();
                    Integer defaultmax = alertItems.get(i).getDefaultMax();
                    Integer min = alertItems.get(i).getMin();
                    Integer max = alertItems.get(i).getMax();
                    int size=alertItems.get(i).getSize();

                    // Labels always show the default range, even when saved min and max values
                    // exist.
                    bar.setRangeLabels(defaultmin+"", defaultmax+"");
                    unit1.setText(alertItems.get(i).getUnit());
                    unit2.setText(alertItems.get(i).getUnit());

                        if (min == null && max == null) {

                            // A negative default minimum shifts the bar so it starts at 0. For
                            // example, defaultmin -20 and defaultmax 50 give a bar max of 70,
                            // handles at 0 and 70, and texts "-20" and "50".
                            if (defaultmin<0){
                                bar.setMax(defaultmax+Math.abs(defaultmin));
                                bar.setMinValue(0);
                                bar.setMaxValue(defaultmax+Math.abs(defaultmin));
                                start.setText(defaultmin+"");
                                end.setText(defaultmax+"");
                            }else{
                                // Otherwise positions are values divided by size, using integer
                                // division. For example, defaultmin 0, defaultmax 1000 and size 10
                                // give a bar max of 100 and handles at 0 and 100. A size of 0
                                // throws ArithmeticException.
                                bar.setMax(defaultmax/size);
                                bar.setMinValue(defaultmin/size);
                                bar.setMaxValue(defaultmax/size);
                                start.setText(defaultmin+"");
                                end.setText(defaultmax+"");
                            }




                        } else {
                            // Saved values use the same mapping as the defaults. For example, min
                            // -5 with defaultmin -20 puts the handle at 15, and with size 10 a min
                            // of 200 puts it at 20.
                            if (defaultmin<0){
                                bar.setMax(defaultmax+Math.abs(defaultmin));
                                bar.setMinValue(min-defaultmin);
                                bar.setMaxValue(max-defaultmin);

                                start.setText(min+"");
                                end.setText(max+"");
                            }else{
                                bar.setMax(defaultmax/size);
                                bar.setMinValue(min/size);
                                bar.setMaxValue(max/size);
                                start.setText(min+"");
                                end.setText(max+"");
                            }

                        }

                    // Shows the ll_one range section while the switch is on and hides it while it
                    // is off.
                    shSwitchView.setOnSwitchStateChangeListener(new ToggleListener() {
                        @Override
                        public void onToggle(boolean bool) {

                          if (bool){
                              layout1.setVisibility(View.VISIBLE);
                          }else{
                              layout1.setVisibility(View.GONE);
                          }

                        }
                    });
                    // Only the string "1" turns the switch on; any other value leaves it off, and
                    // a null isOpen throws.
                    shSwitchView.setOn(isopen.equals("1"));


                    bar.setOnRangeListener(new StringPairCallback() {
                        @Override
                        public void onResult(String min, String max) {

                            // Converts bar positions back into real values for the texts. For
                            // example, position 15 with defaultmin -20 gives -5, and position 20
                            // with size 10 gives 200. onClick reads these texts, not the bar.
                            if (defaultmin<0){
                                start.setText(Integer.parseInt(min)-Math.abs(defaultmin)+"");
                                end.setText(Integer.parseInt(max)-Math.abs(defaultmin)+"");
                            }else{
                                start.setText(Integer.parseInt(min)*size+"");
                                end.setText(Integer.parseInt(max)*size+"");
                            }

                        }
                    });


                    // The add order matches alertItems indices, and onClick depends on that.
                    contentLayout.addView(view1);

                }
                // The commit area appears only after a successful load.
                bottomLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(String message) {
                // The rows removed before the request stay removed, so a failed load leaves the
                // list empty.
                ToastUtil.showToast(SetAlertActivity.this, message);
            }
        }).setAlert(machCode);
    }

    private void bindListeners() {

        commitButton.setOnClickListener(this);
        
        // Pads hours below 10 with a zero, for example "7" becomes "07". onClick then appends
        // ":00", giving "07:00".
        timeBar.setOnRangeListener(new StringPairCallback() {
            @Override
            public void onResult(String min, String max) {
                if (Integer.parseInt(min)<10){
                    startText.setText("0"+min);
                }else{
                    startText.setText( min);
                }

                if (Integer.parseInt(max)<10){
                    endText.setText("0"+max);
                }else{
                    endText.setText( max);
                }

            }
        });

    }

    /**
     * These lookups run before any row is inflated, so the ids tv_start and tv_end resolve to the
     * header texts and not to a row's texts with the same ids.
     */
    private void initViews() {

        contentLayout=(LinearLayout) findViewById(R.id.ll_content);
        timeBar=(DoubleHeadedDragonBar) findViewById(R.id.bar_settime);
        startText=(TextView) findViewById(R.id.tv_start);
        endText=(TextView) findViewById(R.id.tv_end);
        commitButton=(TextView) findViewById(R.id.tv_field_commit);
        bottomLayout=(LinearLayout) findViewById(R.id.ll_bottom);


    }

    /**
     * On success, reloads from the server so the rows show the values that were saved.
     */
    private void submitAlerts(){
        new SaveAlertPresenter(new SignOutRecordCallback() {
            @Override
            public void onLoaded(SignOutBean signOutBean) {
                dismissLoading();
                ToastUtil.showToast(SetAlertActivity.this,signOutBean.getMsg());
                loadAlerts();

            }

            @Override
            public void onFailure(String message) {
                dismissLoading();
                ToastUtil.showToast(SetAlertActivity.this,message);
            }
        }).saveAlert(alertModels);
    }

    @Override
    public void onBackClicked() {
        super.onBackClicked();
        finish();
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // Builds one model per row. If any row, or the shared hour range, has equal start and end
        // texts, the whole commit stops and nothing is sent. With no rows, an empty list is
        // submitted.
        if (id == R.id.tv_field_commit) {
            alertModels.clear();
            showLoadingDialog("保存中...");
            showLoading();
            // Child i of contentLayout is read as alertItems[i]. This relies on loadAlerts
            // adding exactly one view per item in list order.
            for (int i = 0; i < contentLayout.getChildCount(); i++) {
                View view = contentLayout.getChildAt(i);

                SaveAlertMoudle moudle=new SaveAlertMoudle();

                moudle.setId(alertItems.get(i).getId());
                moudle.setMachCode(machCode);
                moudle.setWarningTargetId(alertItems.get(i).getWarningTargetId());
                ShSwitchView shSwitchView = (ShSwitchView) view.findViewById(R.id.sh);

                TextView start=(TextView) view.findViewById(R.id.tv_start);
                TextView end = (TextView) view.findViewById(R.id.tv_end);

                // Compares the displayed strings, so "20" and "20" are rejected.
                if (start.getText().toString().equals(end.getText().toString())){
                    dismissLoading();
                    ToastUtil.showToast(this,"区间值不能重复！");
                    return;
                }else{
                    if (shSwitchView.isOn()){
                        moudle.setIsOpen("1");
                        // Takes the real values from the texts rather than bar positions. A row
                        // whose switch is off is sent without min and max.
                        moudle.setMin(Integer.parseInt(start.getText().toString()));
                        moudle.setMax(Integer.parseInt(end.getText().toString()));
                    }else {
                        moudle.setIsOpen("0");
                    }
                }

                // The shared hour range is checked and copied into every row's model, so all rows
                // carry the same times.
                if (startText.getText().toString().equals(endText.getText().toString())){
                    dismissLoading();
                    ToastUtil.showToast(this,"预警时间段区间值不能重复！");
                    return;
                }else{
                    moudle.setStartTime(startText.getText().toString()+":00");
                    moudle.setEndTime(endText.getText().toString()+":00");
                }





                alertModels.add(moudle);

            }

            // Reached only when every row has passed both checks.
            submitAlerts();

        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_set_alert);
        showTitle("设置预警");
        initViews();
        // machCode is read before loadAlerts sends it with the request.
        machCode = getIntent().getStringExtra("machCode");


        showLoadingDialog("请求中...");
        showLoading();
        loadAlerts();
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        // Drops any pending what==1 message so the handler does not configure timeBar after the
        // screen is destroyed.
        handler.removeMessages(1);
        super.onDestroy();
    }


}
