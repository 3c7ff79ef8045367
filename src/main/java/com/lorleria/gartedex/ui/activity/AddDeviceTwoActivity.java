/*
 * Names a new device, picks the land plot it belongs to and sets its report rate, then saves it.
 * onCreate finds the views, reads the type id, code, machType and jf extras sent by
 * AddDeviceActivity, binds listeners and asks LandPresenter for the plot list. The plots arrive
 * through the LandView callbacks into landList. Commit requires a name and a picked plot before
 * submitDevice serialises a SaveDeviceBean with Gson and sends it through ReportPresenter. Success
 * closes the scanner and monitoring screens and opens MonitorActivity.
 */
package com.lorleria.gartedex.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lorleria.gartedex.MyApplation;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.base.BaseActivity;
import com.lorleria.gartedex.mvp.callback.LandView;
import com.lorleria.gartedex.mvp.callback.ResponseWarningView;
import com.lorleria.gartedex.mvp.model.BaseResponse;
import com.lorleria.gartedex.mvp.model.LandBean;
import com.lorleria.gartedex.mvp.model.SaveDeviceBean;
import com.lorleria.gartedex.mvp.presenter.LandPresenter;
import com.lorleria.gartedex.mvp.presenter.ReportPresenter;
import com.lorleria.gartedex.ui.dialog.IndexPickListener;
import com.gartedex.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class AddDeviceTwoActivity extends BaseActivity implements LandView {

    /**
     * 监测设备名称
     */
    private EditText nameInput;

    /**
     * 选择地块
     */
    TextView chooseButton;

    /**
     * 选择频次
     */
    private SeekBar seekBar;

    /**
     * 频次
     */
    TextView frequencyView;
    /**
     * 提交按钮
     */
    private TextView commitButton;

    /**
     * 种植Id
     */
    int landId;
    /**
     * 地块集合
     */
    List<LandBean.DataBean> landList;

    /**
     * 地块名称
     */
    String landName;

    /**
     * 传感器编号
     */
    private String machCode;
    /**
     * type类型
     */
    private String machType;


    /**
     * 设备类型id
     */
    private int machTypeId;

    /**
     * jf设备类型
     */
    private String jfType;
    /**
     * jf设备的模块类型
     */
    private String jfModule;
    /**
     * 上报频率
     */
    String rateValue;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_add_device_two);
        showTitle("激活设备");
        initViews();
        initIntentData();
        bindListeners();
        // loadLands runs after initIntentData because onSuccess appends to landList, which
        // initIntentData creates.
        loadLands();
    }

    private void bindListeners() {
        chooseButton.setOnClickListener(this);
        commitButton.setOnClickListener(this);
        /**
         * 设定上报频率
         */
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress maps to the rate as (progress+1)*10, so progress 0 gives "10" and
                // progress 4 gives "50". The "分/次" label is added only for display, while
                // rateValue holds the bare number that is sent.
                rateValue = (progress + 1) * 10+"";
                frequencyView.setText(rateValue + "分/次");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    private void initIntentData() {
        landList=new ArrayList<>();
        machTypeId=getIntent().getIntExtra("machTypeId",0);
        machCode=getIntent().getStringExtra("machCode");
        machType=getIntent().getStringExtra("machType");
        // The machType extra must be present, since equals is called on it directly. Only jf reads
        // the type and module extras.
        if(machType.equals("jf")){
            jfType=getIntent().getStringExtra("type");
            jfModule=getIntent().getStringExtra("moudle");
        }

    }

    private void loadLands() {
        new LandPresenter(this).loadLandList();
    }

    private void initViews() {
        commitButton = findViewById(R.id.tv_commit);
        nameInput = findViewById(R.id.et_name);
        chooseButton = findViewById(R.id.tv_choose);
        seekBar = findViewById(R.id.seekbar);
        frequencyView = findViewById(R.id.tv_pinci);
        // Device names are cut to at most 10 characters.
        nameInput.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(10)
        });
    }

    /**
     * 提交设备信息
     */
    private void submitDevice() {
        showLoadingDialog(getString(R.string.tjz));
        showLoading();
        SaveDeviceBean saveDeviceBean=new SaveDeviceBean();
        saveDeviceBean.setMachName(nameInput.getText().toString());
        saveDeviceBean.setFarmId(landId);
        // rateValue stays null until the bar is first moved, so the rate falls back to the bar's
        // current position with the same formula.
        saveDeviceBean.setMachRate(rateValue != null ? rateValue : (seekBar.getProgress() + 1) * 10 + "");
        saveDeviceBean.setMachCode(machCode);
        String model;
        // hzd sends "102" as both type and model, and yk sends "101" for both. jf sends the type
        // and module from the Intent, and anything else sends "0" for both.
        if (machType.equals("hzd")) {
            saveDeviceBean.setType("102");
            model="102";
        } else if (machType.equals("yk")) {
            saveDeviceBean.setType("101");
            model="101";
        } else if (machType.equals("jf")){
            saveDeviceBean.setType(jfType);
            model=jfModule;
        }else {
            saveDeviceBean.setType("0");
            model="0";
        }
        saveDeviceBean.setModel(model);
        Gson gson = new Gson();
        String machinesString = gson.toJson(saveDeviceBean);
        ReportPresenter activePresenter = new ReportPresenter(new ResponseWarningView() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                dismissLoading();
                // The scanner and monitoring screens are closed through the application object,
                // then MonitorActivity is started with from=first and this screen finishes.
                MyApplation.getInstance().finishActivity(QRCodeActivity.class);
                MyApplation.getInstance().finishActivity(MonitorActivity.class);
                MyApplation.getInstance().finishActivity(FileRealTImeMonitorActivity.class);
                Intent intent=new Intent();
                intent.setClass(AddDeviceTwoActivity.this,MonitorActivity.class);
                intent.putExtra("from","first");
                startActivity(intent);
                finish();
            }

            @Override
            public void onError(String errorMsg) {
                dismissLoading();
                ToastUtil.showToast(AddDeviceTwoActivity.this, errorMsg);
            }

            @Override
            public void onWarning(String warningMsg) {
                dismissLoading();
                ToastUtil.showToast(AddDeviceTwoActivity.this, warningMsg);

            }
        });
        activePresenter.queryReport(machinesString);
    }


    @Override
    public void onSuccess(LandBean landBean) {
        // Code 0 counts as success and the plots are appended; any other code shows the response
        // message. Each call appends, so loading twice would list plots twice, but loadLands runs
        // once, in onCreate.
        if(landBean.getCode()==0) {
            landList.addAll(landBean.getData());
        }else{
            ToastUtil.showToast(this,landBean.getMsg());
        }
    }

    @Override
    public void onWarning(String warningMsg) {
        // On a warning landList stays as it was and only a toast is shown.
        ToastUtil.showToast(this,warningMsg);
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
            case R.id.tv_choose:
                //根据修改的名单进行显示
                fragmentHelper.showLandNames(landList, true, new IndexPickListener() {
                    @Override
                    public void onItemPicked(int pickIndex) {
                        // Commit checks landName, not landId, so picking a plot with an empty name
                        // still counts as no plot picked, even though landId is set.
                        landName = landList.get(pickIndex).getName();
                        landId = landList.get(pickIndex).getId();
                        if (!TextUtils.isEmpty(landName)) {
                            chooseButton.setText(landName);
                        }
                    }
                });
                break;
            case R.id.tv_commit:
                if(TextUtils.isEmpty(nameInput.getText().toString())){
                    ToastUtil.showToast(AddDeviceTwoActivity.this,getString(R.string.qsrsbmc));
                }else if(TextUtils.isEmpty(landName)){
                    ToastUtil.showToast(AddDeviceTwoActivity.this,getString(R.string.qxzazjd));
                }else{
                    submitDevice();
                }
                break;

        }
    }
}
