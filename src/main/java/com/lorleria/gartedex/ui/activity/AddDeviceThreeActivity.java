/*
 * Collects a new device's report rate and, for yk and hzd devices, one or two soil-sensor depths,
 * then saves the device. onCreate reads the device identity from the Intent and, for yk or hzd,
 * asks SensorNumPresenter how many depth rows to reveal. The rate picker and both depth pickers
 * share one list of options, "10" to "60". On commit, every visible depth row must have a value,
 * and then submitDevice builds a SaveDeviceBean, serialises it with Gson and sends it through
 * ReportPresenter. On success the earlier setup screens close and MonitorActivity opens.
 */
package com.lorleria.gartedex.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.gson.Gson;
import com.lorleria.gartedex.MyApplation;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.base.BaseActivity;
import com.lorleria.gartedex.mvp.callback.ResponseWarningView;
import com.lorleria.gartedex.mvp.callback.SensorNumCallback;
import com.lorleria.gartedex.mvp.model.BaseResponse;
import com.lorleria.gartedex.mvp.model.SaveDeviceBean;
import com.lorleria.gartedex.mvp.model.SensorNumBean;
import com.lorleria.gartedex.mvp.presenter.ReportPresenter;
import com.lorleria.gartedex.mvp.presenter.SensorNumPresenter;
import com.lorleria.gartedex.ui.dialog.IndexPickListener;
import com.gartedex.utils.PreferencesUtils;
import com.gartedex.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class AddDeviceThreeActivity
        extends BaseActivity {

    /**
     * Read from the "User" preferences under "companyid", with an empty string as the fallback,
     * and sent with the saved device.
     */
    private String companyId;

    /**
     * 目前传感器类型
     */
    private String machType;
    /**
     * 设备类别
     */
    private String deviceType;
    /**
     * 模块类别
     */
    private String moduleType;
    /**
     * 上报频次
     */
    TextView rateView;

    /**
     * 频次选择
     */
    List<String> rateOptions;

    /**
     * 土层深度
     */
    private TextView unit1View;
    /**
     * 土层深度
     */
    private TextView unit2View;
    /**
     * 土层深度
     */
    private TextView unit3View;
    /**
     * 提交按钮
     */
    private TextView commitButton;
    /**
     * 深度一
     */
    TextView depthOneView;
    /**
     * 深度二
     */
    TextView depthTwoView;
    /**
     * 一段传感器
     */
    ConstraintLayout layout3;
    /**
     * 二段传感器
     */
    ConstraintLayout layout4;
    /**
     * 种植id
     */
    private int farmId;
    /**
     * 设备id
     */
    private int machTypeId;
    /**
     * 传感器编号
     */
    private String machCode;
    /**
     * 传感器名称
     */
    private String machName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_add_device_three);
        showTitle(getString(R.string.tjsb));
        // initViews must run before initIntentData, because loadSensorNum's callback changes the
        // visibility of layout3 and layout4, which initViews assigns.
        initViews();
        initIntentData();
        bindClicks();
    }

    private void bindClicks() {
        rateView.setOnClickListener(this);
        depthOneView.setOnClickListener(this);
        depthTwoView.setOnClickListener(this);
        commitButton.setOnClickListener(this);
    }

    private void initIntentData() {

        // Missing int extras default to 0, and machName and machCode stay null when they are
        // absent.
        machTypeId = getIntent().getIntExtra("machTypeId", 0);
        farmId = getIntent().getIntExtra("farmId", 0);
        machName = getIntent().getStringExtra("machName");
        machCode = getIntent().getStringExtra("machCode");
        //判断设备类型
        machType = getIntent().getStringExtra("machType");
        // The machType extra must be present, since equals is called on it directly. jf takes its
        // type and module from extras, yk and hzd load the depth count, and any other value does
        // neither.
        if(machType.equals("jf")){
            deviceType=getIntent().getStringExtra("type");
            moduleType=getIntent().getStringExtra("moudle");
        }else if(machType.equals("yk")||machType.equals("hzd")){
            //土层数量
            loadSensorNum();
        }
        companyId = (String) PreferencesUtils.getValue(this, "User", "companyid", "");
        rateOptions = new ArrayList<>();
        // The loop yields i*10 as text for i from 1 to 6, for example i=3 gives "30". The same
        // list backs the rate picker and both depth pickers.
        for (int i = 1; i < 7; i++) {
            rateOptions.add(i * 10 + "");
        }
    }


    /**
     * 获取设备的土层数量
     */
    private void loadSensorNum() {
        showLoadingDialog(getString(R.string.hqz));
        showLoading();
        // The type id is sent as text, so machTypeId 2 becomes "2". A count of 1 reveals only the
        // first depth row and 2 reveals both. Any other number leaves both rows as the layout
        // declares them.
        new SensorNumPresenter(new SensorNumCallback() {
            @Override
            public void onLoaded(SensorNumBean sensorNumBean) {
                dismissLoading();
                if (sensorNumBean.getData().getNum() == 1) {
                    layout3.setVisibility(View.VISIBLE);
                } else if (sensorNumBean.getData().getNum() == 2) {
                    layout3.setVisibility(View.VISIBLE);
                    layout4.setVisibility(View.VISIBLE);
                }

            }
            @Override
            public void onFailure(String errorMsg) {
                dismissLoading();
                ToastUtil.showToast(AddDeviceThreeActivity.this, errorMsg);
            }
        }).querySensorNum(machTypeId+"");

    }


    private void initViews() {
        layout4 = findViewById(R.id.constraintLayout4);
        depthTwoView = findViewById(R.id.tv_choose3);
        unit3View = findViewById(R.id.tv_unit3);
        layout3 = findViewById(R.id.constraintLayout3);
        depthOneView = findViewById(R.id.tv_choose2);
        unit2View = findViewById(R.id.tv_unit2);
        commitButton = findViewById(R.id.tv_commit);
        rateView = findViewById(R.id.tv_choose1);
        unit1View = findViewById(R.id.tv_unit1);

    }


    /**
     * 提交设备信息
     */
    private void submitDevice() {
        showLoadingDialog(getString(R.string.tjz));
        showLoading();
        SaveDeviceBean machinesDTO = new SaveDeviceBean();
        machinesDTO.setMachName(machName);
        machinesDTO.setCompanyId(companyId);
        machinesDTO.setFarmId(farmId);
        // Rate and depths are taken from the TextViews as displayed, so an unpicked or hidden row
        // sends whatever text that view holds.
        machinesDTO.setMachRate(rateView.getText().toString());
        machinesDTO.setSoilSensorDepthOne(depthOneView.getText().toString());
        machinesDTO.setSoilSensorDepthTwo(depthTwoView.getText().toString());
        machinesDTO.setMachCode(machCode);
        String model;
        // hzd sends "102" as both type and model, and yk sends "101" for both. jf sends the type
        // and module from the Intent, and anything else sends "0" for both.
        if (machType.equals("hzd")) {
            machinesDTO.setType("102");
            model="102";
        } else if (machType.equals("yk")) {
            machinesDTO.setType("101");
            model="101";
        } else if (machType.equals("jf")) {
            machinesDTO.setType(deviceType);
            model=moduleType;
        }else{
            machinesDTO.setType("0");
            model="0";
        }
        machinesDTO.setModel(model);
        Gson gson = new Gson();
        // The bean travels as one JSON string, and its field names come from SaveDeviceBean
        // through Gson's default naming.
        String machinesString = gson.toJson(machinesDTO);
        ReportPresenter activePresenter = new ReportPresenter(new ResponseWarningView() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                dismissLoading();
                // Earlier setup screens and the monitoring screens are closed through the
                // application object before a fresh MonitorActivity is started with from=first.
                // This screen then finishes.
                MyApplation.getInstance().finishActivity(AddDeviceTwoActivity.class);
                MyApplation.getInstance().finishActivity(AddDeviceActivity.class);
                MyApplation.getInstance().finishActivity(MonitorActivity.class);
                MyApplation.getInstance().finishActivity(FileRealTImeMonitorActivity.class);
                Intent intent=new Intent();
                intent.setClass(AddDeviceThreeActivity.this,MonitorActivity.class);
                intent.putExtra("from","first");
                startActivity(intent);
                finish();


            }

            @Override
            public void onError(String errorMsg) {
                dismissLoading();
                ToastUtil.showToast(AddDeviceThreeActivity.this, errorMsg);
            }

            @Override
            public void onWarning(String warningMsg) {
                dismissLoading();
                // Warnings here only toast, like errors, and the screen stays open so the user can
                // retry.
                ToastUtil.showToast(AddDeviceThreeActivity.this, warningMsg);

            }
        });
        activePresenter.queryReport(machinesString);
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
            case R.id.tv_choose1:
                // Each picker writes the chosen option from rateOptions into its own TextView.
                fragmentHelper.showStringList(rateOptions, true, new IndexPickListener() {
                    @Override
                    public void onItemPicked(int pickIndex) {
                        rateView.setText(rateOptions.get(pickIndex));
                    }
                });
                break;
            case R.id.tv_choose2:
                fragmentHelper.showStringList(rateOptions, true, new IndexPickListener() {
                    @Override
                    public void onItemPicked(int pickIndex) {
                        depthOneView.setText(rateOptions.get(pickIndex));
                    }
                });
                break;
            case R.id.tv_choose3:
                fragmentHelper.showStringList(rateOptions, true, new IndexPickListener() {
                    @Override
                    public void onItemPicked(int pickIndex) {
                        depthTwoView.setText(rateOptions.get(pickIndex));
                    }
                });
                break;
            case R.id.tv_commit:
                // isShown is true only when the row and all its ancestors are visible, so a depth
                // is required only for rows that loadSensorNum revealed. The first row is checked
                // before the second.
                if(layout3.isShown()&&TextUtils.isEmpty(depthOneView.getText().toString())){
                    ToastUtil.showToast(AddDeviceThreeActivity.this,getString(R.string.qxztrcgq1azsd));
                }else if(layout4.isShown()&&TextUtils.isEmpty(depthTwoView.getText().toString())){
                    ToastUtil.showToast(AddDeviceThreeActivity.this,getString(R.string.qxztrcgq2azsd));
                }else{
                    submitDevice();
                }
                break;
        }
    }
}
