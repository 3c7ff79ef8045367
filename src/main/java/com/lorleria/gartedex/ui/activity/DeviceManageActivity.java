/*
 * Edits one monitoring device: the screen is filled from Intent extras, the user changes the name,
 * farm land, rate and, for type 5, four capture settings, and the edits are posted to the server.
 * The shared SaveDeviceManageMoudle collects every edit: onCreate seeds it, and the seek bar and
 * land picker listeners update it directly. The radio group and switch listeners only update four
 * string fields, which saveDevice copies into the config beans just before sending. The land
 * picker is built asynchronously from a land list request, so it exists only after that request
 * succeeds.
 */
package com.lorleria.gartedex.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.lorleria.gartedex.MyApplation;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.base.BaseActivity;
import com.lorleria.gartedex.mvp.callback.BaseLandView;
import com.lorleria.gartedex.mvp.callback.SignOutLogCallback;
import com.lorleria.gartedex.mvp.model.BaseLandBean;
import com.lorleria.gartedex.mvp.model.IotMachFarmConfigs;
import com.lorleria.gartedex.mvp.model.SaveDeviceManageMoudle;
import com.lorleria.gartedex.mvp.model.SignOutBean;
import com.lorleria.gartedex.mvp.presenter.BaseLandPresenter;
import com.lorleria.gartedex.mvp.presenter.DeviceManagePresenter;
import com.gartedex.utils.DateUtil;
import com.gartedex.utils.NumberFormatUtil;
import com.gartedex.utils.ToastUtil;
import com.lorleria.gartedex.widgets.ShSwitchView;
import com.lorleria.gartedex.widgets.ToggleListener;

import java.util.ArrayList;
import java.util.List;

public class DeviceManageActivity extends BaseActivity {

    TextView chooseLandButton;
    private TextView balanceText;
    private TextView buyBalanceButton;
    private EditText deviceNameEdit;
    private SeekBar rateSeekBar;
    TextView rateText;
    private TextView sureButton;
    private LinearLayout bottomLayout;
    private RadioGroup photoRadioGroup;
    private RadioGroup liveRadioGroup;
    private ShSwitchView keepActiveSwitch;
    private ShSwitchView nightCaptureSwitch;
    private RadioButton photoLowRadio;
    private RadioButton photoCenterRadio;
    private RadioButton photoHeightRadio;
    private RadioButton liveOneRadio;
    private RadioButton liveTwoRadio;

    /**
     * Device type from the Intent; types 3, 4 and 5 use the five-step rate scale and the data
     * balance row, and only type 5 shows the config section.
     */
    int machType;
    /**
     * Rate value shown with the 分/次 suffix; the seek bar listener keeps this and saveModel's rate
     * in step.
     */
    int machRate;
    private long machId;
    int farmId;
    int selectedLandIndex = 0;
    String farmName;
    private String machName;
    private String machCode;
    private String balance;
    /**
     * Filled by the land request; landNames holds the same entries in the same order, so a picker
     * index is also a landList index.
     */
    List<BaseLandBean.DataBean> landList;
    List<String> landNames = new ArrayList<>();
    /**
     * Null until the land request succeeds, so clicks on the land button do nothing before that.
     */
    OptionsPickerView landPicker;


    /**
     * Request body built up across the screen's lifetime and sent by saveDevice.
     */
    SaveDeviceManageMoudle saveModel;
    RelativeLayout contentLayout;
    private LinearLayout balanceLayout;
    private View balanceLine;

    /**
     * Copies of the type-5 configs from the Intent, in the same order; saveDevice rewrites their
     * values by key before saving.
     */
    private List<SaveDeviceManageMoudle.IotMachFarmConfigsBean> configBeans = new ArrayList<>();

    private List<IotMachFarmConfigs> configs;

//    保持连接
    String keepActiveValue ="";
    //    夜间拍照
    String nightCaptureValue ="";
    //    视频清晰度
    String videoQualityValue ="";
    //    拍照质量
    String imageQualityValue="";


    /**
     * The order matters: views must be bound before listeners are attached, saveModel must exist
     * before readIntentData because setting the seek bar progress runs the listener that writes
     * into saveModel, and the listener must be attached first for that write to happen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_device_manage);
        showTitle("设备管理");
        bindViews();
        saveModel = new SaveDeviceManageMoudle();
        // Starts the asynchronous land request; its result selects the picker entry matching
        // farmId, which readIntentData sets.
        loadLands();
        bindListeners();
        readIntentData();
        // Copies the identity fields read from the Intent into the request body; the name is
        // overwritten again from the edit text when saving.
        saveModel.setId(machId);
        saveModel.setMachCode(machCode);
        saveModel.setMachName(machName);
        saveModel.setMachType(machType);
        saveModel.setFarmId(farmId);

    }

    /**
     * Hands the config bean list to saveModel; only called for type 5, so other types send no
     * configs from this screen.
     */
    private void attachConfigs() {

        saveModel.setIotMachFarmConfigs(configBeans);

    }

    /**
     * machType must be read before setRateProgress, which picks the seek bar scale from it.
     */
    private void readIntentData() {

        machType = getIntent().getIntExtra("machType", 0);
        machRate = getIntent().getIntExtra("machRate", 0);
        machId = getIntent().getLongExtra("id", 0);

        // Positions the seek bar for the stored rate; a missing extra gives 0 and ends in the
        // default rate branch of setRateProgress.
        setRateProgress(machRate);
        farmId = getIntent().getIntExtra("farmId", 0);
        farmName = getIntent().getStringExtra("farmName");
        machName = getIntent().getStringExtra("machName");
        machCode = getIntent().getStringExtra("machCode");

        chooseLandButton.setText(farmName);
        deviceNameEdit.setText(machName);

        // The balance arrives as a string counted in KB; "-1" hides the row, and an empty or
        // missing value leaves the row visible with its layout text.
        if (machType==3||machType==4||machType==5){
            balance = getIntent().getStringExtra("balance");

            rateSeekBar.setMax(4);
            balanceLayout.setVisibility(View.VISIBLE);
            balanceLine.setVisibility(View.VISIBLE);
            if(!TextUtils.isEmpty(balance)){
                if(balance.equals("-1")) {
                    balanceLayout.setVisibility(View.GONE);
                    balanceLine.setVisibility(View.GONE);
                }else{
                    // A non-numeric balance makes parseDouble throw, so the extra must be a number
                    // or "-1".
                    double aDouble = Double.parseDouble(balance);
                    // Unit choice by size in KB: 512 shows "512KB", 2048 shows 2048/1024 = 2 in
                    // MB, and 1048576 shows 1048576/1024/1024 = 1 in GB.
                    if(aDouble<1024){
                        balanceText.setText(balance+"KB");
                    }else if(1024<=aDouble&&aDouble<1048576){
                        balanceText.setText(NumberFormatUtil.formatTwoDecimals(aDouble/1024)+"MB");
                    }else {
                        balanceText.setText(NumberFormatUtil.formatTwoDecimals(aDouble/1024/1024)+"GB");
                    }
                }
            }

            // Only type 5 carries the "config" extra; its entries drive the switches and radio
            // buttons below.
            if (machType==5){
                bottomLayout.setVisibility(View.VISIBLE);
                configs = (List<IotMachFarmConfigs>)getIntent().getSerializableExtra("config");

                for (int i=0;i<configs.size();i++){
                    SaveDeviceManageMoudle.IotMachFarmConfigsBean mConfigsBean = new SaveDeviceManageMoudle.IotMachFarmConfigsBean();
                    mConfigsBean.setId(configs.get(i).getId());
                    mConfigsBean.setConfigKey(configs.get(i).getConfigKey());
                    mConfigsBean.setConfigValue(configs.get(i).getConfigValue());
                    configBeans.add(mConfigsBean);

                    // Each known key sets both the cached string and the matching control, so an
                    // untouched control still saves the value it was loaded with; values outside
                    // the listed ones leave the control in its layout state.
                    switch (configs.get(i).getConfigKey()){
                        case "keep_active":
                            keepActiveValue = configs.get(i).getConfigValue();

                            // keep_active is inverted: "0" turns the switch on and "1" turns it
                            // off, matching the toggle listener in bindListeners.
                            if(configs.get(i).getConfigValue().equals("1")){
                                keepActiveSwitch.setOn(false);
                            }else if(configs.get(i).getConfigValue().equals("0")){
                                keepActiveSwitch.setOn(true);
                            }
                            break;
                        case "night_capture":
                            nightCaptureValue = configs.get(i).getConfigValue();
                            if(configs.get(i).getConfigValue().equals("1")){
                                nightCaptureSwitch.setOn(true);
                            }else if(configs.get(i).getConfigValue().equals("0")){
                                nightCaptureSwitch.setOn(false);
                            }

                            break;
                        case "video_quality":
                            videoQualityValue = configs.get(i).getConfigValue();
                            // 720 and 1080 select the two video options; the photo options below
                            // map 30, 60 and 90 to low, center and high.
                            if(configs.get(i).getConfigValue().equals("720")){
                                liveOneRadio.setChecked(true);
                            }else if(configs.get(i).getConfigValue().equals("1080")){
                                liveTwoRadio.setChecked(true);

                            }
                            break;
                        case "image_quality":
                            imageQualityValue = configs.get(i).getConfigValue();
                            if(configs.get(i).getConfigValue().equals("30")){
                                photoLowRadio.setChecked(true);

                            }else if(configs.get(i).getConfigValue().equals("60")){
                                photoCenterRadio.setChecked(true);
                            }else if(configs.get(i).getConfigValue().equals("90")){
                                photoHeightRadio.setChecked(true);
                            }
                            break;
                        default:
                            break;
                    }
                }
                attachConfigs();

            }else {
                rateSeekBar.setMax(4);

            }
        }
    }

    /**
     * All click handling goes through onClick; the other listeners only record choices and send
     * nothing.
     */
    private void bindListeners() {
        chooseLandButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);
        buyBalanceButton.setOnClickListener(this);

        rateSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {


                // Types 3, 4 and 5 use an uneven scale: progress 0, 1, 2 give 5, 10, 15, then 3
                // gives 30 and 4 gives 60. Other types step by 10, so progress 2 gives (2+1)*10 =
                // 30.
                if(machType==3||machType==4||machType==5){
                    if(progress<3){
                        machRate = (progress+1)*5;
                        rateText.setText(machRate+"分/次");
                    }else if (progress==3){
                        machRate = 30;
                        rateText.setText(machRate+"分/次");
                    }else if (progress==4){
                        machRate = 60;
                        rateText.setText(machRate+"分/次");
                    }
                }else {
                    machRate = (progress+1)*10;
                    rateText.setText(machRate+"分/次");
                }

                // Every progress change, whether from the user or from setRateProgress, is written
                // straight into the request body.
                saveModel.setMachRate(machRate);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Only records the choice; saveDevice copies it into the image_quality bean.
        photoRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    case R.id.rb_photo_low:
                        imageQualityValue = "30";
                        break;
                    case R.id.rb_photo_center:
                        imageQualityValue = "60";
                        break;
                    case R.id.rb_photo_height:
                        imageQualityValue = "90";
                        break;
                    default:
                        break;
                }
            }
        });

        liveRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    case R.id.rb_live_one:
                        videoQualityValue = "720";
                        break;
                    case R.id.rb_live_two:
                        videoQualityValue = "1080";
                        break;
                    default:
                        break;
                }
            }
        });

        // On means "0" and off means "1" for keep_active, the reverse of night_capture below.
        keepActiveSwitch.setOnSwitchStateChangeListener(new ToggleListener() {
            @Override
            public void onToggle(boolean on) {
                if(on){
                    keepActiveValue = "0";
                }else {
                    keepActiveValue = "1";
                }
            }
        });

        nightCaptureSwitch.setOnSwitchStateChangeListener(new ToggleListener() {
            @Override
            public void onToggle(boolean on) {
                if(on){
                    nightCaptureValue = "1";
                }else {
                    nightCaptureValue = "0";
                }
            }
        });

    }

    /**
     * Must run before any other setup, since every later step uses these fields.
     */
    private void bindViews() {
        chooseLandButton = (TextView) findViewById(R.id.tv_btn_chooseland);
        balanceText = (TextView) findViewById(R.id.tv_balance);
        buyBalanceButton = (TextView) findViewById(R.id.tv_btn_buybalance);
        deviceNameEdit = (EditText) findViewById(R.id.et_device_name);
        balanceLayout = (LinearLayout) findViewById(R.id.ll_balance);
        balanceLine = findViewById(R.id.view_line);
        contentLayout = (RelativeLayout) findViewById(R.id.rl_content);

        rateSeekBar = (SeekBar) findViewById(R.id.seekbar);
        rateText = (TextView) findViewById(R.id.tv_pinci);
        sureButton = (TextView) findViewById(R.id.tv_btn_sure);
        bottomLayout = (LinearLayout) findViewById(R.id.ll_bottom);
        photoRadioGroup = (RadioGroup) findViewById(R.id.rp_photl);
        liveRadioGroup = (RadioGroup) findViewById(R.id.rp_live);
        keepActiveSwitch = (ShSwitchView) findViewById(R.id.sw_dgh);
        nightCaptureSwitch = (ShSwitchView) findViewById(R.id.sw_yjpz);
        photoLowRadio = (RadioButton) findViewById(R.id.rb_photo_low);
        photoCenterRadio = (RadioButton) findViewById(R.id.rb_photo_center);
        photoHeightRadio = (RadioButton) findViewById(R.id.rb_photo_height);
        liveOneRadio = (RadioButton) findViewById(R.id.rb_live_one);
        liveTwoRadio = (RadioButton) findViewById(R.id.rb_live_two);

    }

    /**
     * Handles the land button, the confirm button and the buy-data button; other ids fall to the
     * base class only.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.tv_btn_chooseland:
                if (landPicker != null)
                    landPicker.show();
                break;
            case R.id.tv_btn_sure:
                // An empty name blocks the save and shows a toast; the name is sent as typed,
                // spaces included.
                if(!TextUtils.isEmpty(deviceNameEdit.getText().toString())){
                    saveDevice();
                }else {
                    ToastUtil.showToast(DeviceManageActivity.this,"设备名称不得为空！");
                }
                break;
            case R.id.tv_btn_buybalance:
                // Opens the data purchase screen for this device; without a device code nothing
                // opens.
                if(!TextUtils.isEmpty(machCode)){
                    startActivity(new Intent(DeviceManageActivity.this, BuyCellPhoneDataActivity.class)
                            .putExtra("machCode",machCode));
                }else {
                    ToastUtil.showToast(DeviceManageActivity.this,"参数错误！");
                }
                break;
            default:
                break;
        }
    }



    /**
     * Sends saveModel to the server; on success it notifies listeners and closes this screen and
     * the monitor screen it came from, and on failure it stays open so the user can retry.
     */
    private void saveDevice() {
        showLoadingDialog("保存中...");
        showLoading();
        // The name is taken from the edit text at save time, replacing the one set in onCreate.
        saveModel.setMachName(deviceNameEdit.getText().toString());

        if (machType==5){

            // Writes the cached control values back into the beans by key; beans with other keys
            // keep the values they were loaded with.
            for(int i=0;i<configBeans.size();i++){
                if(configBeans.get(i).getConfigKey().equals("keep_active")){
                    configBeans.get(i).setConfigValue(keepActiveValue);
                }else if(configBeans.get(i).getConfigKey().equals("night_capture")){
                    configBeans.get(i).setConfigValue(nightCaptureValue);
                }else if(configBeans.get(i).getConfigKey().equals("video_quality")){
                    configBeans.get(i).setConfigValue(videoQualityValue);
                }else if(configBeans.get(i).getConfigKey().equals("image_quality")){
                    configBeans.get(i).setConfigValue(imageQualityValue);
                }

            }

        }


        // A new presenter is made per save, so each confirm tap starts its own request.
        new DeviceManagePresenter(new SignOutLogCallback() {
            @Override
            public void onLoaded(SignOutBean signOutBean) {
                dismissLoading();
                ToastUtil.showToast(DeviceManageActivity.this, signOutBean.getMsg());
                // Both branches post "refresh" to the default EventBus; only the monitor screen
                // that gets closed differs, FileRealTImeMonitorActivity for type 5 and
                // MonitorDetailActivity otherwise.
                if (machType == 5) {
                    org.greenrobot.eventbus.EventBus.getDefault().post("refresh");
                    MyApplation.getInstance().finishActivity(FileRealTImeMonitorActivity.class);
                } else {
                    org.greenrobot.eventbus.EventBus.getDefault().post("refresh");
                    MyApplation.getInstance().finishActivity(MonitorDetailActivity.class);
                }
                finish();
            }

            @Override
            public void onFailure(String errorMsg) {
                dismissLoading();
                ToastUtil.showToast(DeviceManageActivity.this, errorMsg);
            }
        }).saveDeviceManage(saveModel);
    }

    /**
     * Closes the screen without saving; pending edits in saveModel are dropped.
     */
    @Override
    public void onBackClicked() {
        super.onBackClicked();
        finish();
    }

    /**
     * Requests the land list with today's date as both date arguments and builds the picker from
     * the reply.
     */
    private void loadLands() {
        landList = new ArrayList<>();
        new BaseLandPresenter(new BaseLandView() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onSuccess(BaseLandBean baseLandBean) {

                // Appends to the list; a second success would add duplicate entries to both lists.
                landList.addAll(baseLandBean.getData());

                for (int i = 0; i < landList.size(); i++) {
                    landNames.add(landList.get(i).getName());
                    // The id is turned into text and parsed as an int to compare with farmId; if
                    // no land matches, index 0 stays selected.
                    if (farmId == Integer.parseInt("" + landList.get(i).getId())) {
                        selectedLandIndex = i;
                    }
                }

                // The picker is anchored in contentLayout; picking a land updates the shown name,
                // farmId and saveModel's farm id, which saveDevice then sends.
                landPicker = new OptionsPickerBuilder(DeviceManageActivity.this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        farmName = landList.get(options1).getName();
                        farmId = Integer.parseInt("" + landList.get(options1).getId());

                        chooseLandButton.setText(farmName);
                        saveModel.setFarmId(farmId);

                    }
                }).setDecorView(contentLayout)
                        .setTitleText("")
                        .setTitleSize(20)
                        .setTitleColor(getResources().getColor(R.color.text_blue))
                        .setCancelText("取消")
                        .setCancelColor(getResources().getColor(R.color.text_blue))
                        .setSubmitText("确定")
                        .setSubmitColor(getResources().getColor(R.color.text_blue))
                        .setContentTextSize(20)
                        .setTextColorCenter(getResources().getColor(R.color.text_black))
                        .setLineSpacingMultiplier(1.8f)
                        .setDividerColor(getResources().getColor(R.color.view_line))
                        .setSelectOptions(0)
                        .build();
                landPicker.setPicker(landNames);
                // Preselects the device's current land after the options are set, overriding the
                // setSelectOptions(0) used at build time.
                landPicker.setSelectOptions(selectedLandIndex);

            }

            @Override
            public void onError(String errorMsg) {
                ToastUtil.showToast(DeviceManageActivity.this, errorMsg);
            }
        }).loadBaseLand(DateUtil.formatNow("yyyy-MM-dd"), DateUtil.formatNow("yyyy-MM-dd"));

    }

    /**
     * Inverse of the seek bar listener's mapping. Types 3, 4 and 5: a rate under 30 gives rate/5 -
     * 1, so 15 gives 2; 30 gives 3 and 60 gives 4. Other types use rate/10 - 1 on a 0 to 5 bar, so
     * 40 gives 3.
     */
    private void setRateProgress(int machRate) {

        if(machType==3||machType==4||machType==5){
            rateSeekBar.setMax(4);
            // A rate not covered here, such as 45 for type 3, leaves the progress where it was.
            if(machRate<30){
                rateSeekBar.setProgress((machRate/5)-1);
            }else if (machRate==30){
                rateSeekBar.setProgress(3);
            }else if (machRate==60){
                rateSeekBar.setProgress(4);
            }
        }else {
            rateSeekBar.setMax(5);
            rateSeekBar.setProgress((machRate/10)-1);
        }
        // Progress 0 is the starting value, so setProgress(0) does not reach the listener.
        if (rateSeekBar.getProgress() == 0) {
            // Falls back to the rate that progress 0 stands for, 5 on the five-step scale and 10
            // otherwise, so the label and saveModel are filled even though the listener did not
            // run.
            this.machRate = (machType==3||machType==4||machType==5) ? 5 : 10;
            rateText.setText(this.machRate+"分/次");
            saveModel.setMachRate(this.machRate);
        }

    }
}
