/*
 * Collects a trial application (name, phone, company, address and one of three growing-area
 * choices) and submits it in two network steps. Crop, company, remark and permission data arrive
 * as intent extras and are bundled with the form fields. On submit, onClick validates the fields.
 * submitApplication then sends only the phone number through SubmitRecordPresenter, and a response
 * code of 0 is the only path into postApplication, which posts the full form as JSON. The location
 * and phone buttons prefill fields, and permission answers come back through
 * onRequestPermissionsResult, sorted by request code.
 */
package com.lorleria.gartedex.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.google.gson.Gson;
import com.lorleria.gartedex.MyApplation;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.base.BaseActivity;
import com.lorleria.gartedex.mvp.callback.ApiResponseCallback;
import com.lorleria.gartedex.mvp.model.BaseResponse;
import com.lorleria.gartedex.mvp.model.SyBean;
import com.lorleria.gartedex.mvp.presenter.StringResponsePresenter;
import com.lorleria.gartedex.mvp.presenter.SubmitRecordPresenter;
import com.gartedex.utils.PermissionUtils;
import com.gartedex.utils.ToastUtil;
import com.lorleria.gartedex.widgets.CustomDialogBuilder;

import java.util.List;

public class SyActivity extends BaseActivity {

    /**
     * Permission list handed over as a serializable extra and sent unchanged in the final request;
     * it is null when the extra is absent.
     */
    private List<SyBean.PermissionsBean> permissions;
    private int cropId;
    private int companyId;
    private String cropName;
    private String remark;
    /**
     * Built once in loadIntentExtras from the crop and company extras and attached to every
     * submitted SyBean.
     */
    private SyBean.CropBean cropBean;
    private EditText et_name;
    private EditText et_phone;
    private EditText et_company_name;
    private EditText et_adress;
    private RadioGroup rp;
    private TextView btn_commit;
    /**
     * Code string set by the radio group listener; it stays null until a choice is made, and the
     * commit validation rejects that case.
     */
    String growingAreas;
    private ImageView imageviewLocation;
    private LocationManager locationManager;
    /**
     * Request code for the location-permission request; the parameter of
     * onRequestPermissionsResult shadows this field, so it is read there as this.requestCode.
     */
    private int requestCode = 2;
    private ImageView iv_phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_sy);
        showTitle("申请试用");
        // The location manager is fetched before checkLocationSettings runs, since that method
        // reads it immediately.
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Views must be bound before bindListeners attaches handlers to them.
        bindViews();
        loadIntentExtras();
        bindListeners();
        checkLocationSettings();
    }

    private void loadIntentExtras() {
        permissions = (List<SyBean.PermissionsBean>) getIntent().getSerializableExtra("permission");
        // Missing ids default to 0 and are copied into cropBean as they are.
        cropId = getIntent().getIntExtra("cropId", 0);
        companyId = getIntent().getIntExtra("companyId", 0);
        cropName = getIntent().getStringExtra("cropName");
        remark = getIntent().getStringExtra("remark");
        cropBean = new SyBean.CropBean();
        cropBean.setCompanyId(companyId);
        cropBean.setCropId(cropId);
        cropBean.setCropName(cropName);
    }

    private void bindListeners() {
        btn_commit.setOnClickListener(this);
        imageviewLocation.setOnClickListener(this);
        iv_phone.setOnClickListener(this);
        // Each of the three radio buttons stores its own fixed code string in growingAreas; a
        // checked id outside these cases leaves the previous value in place.
        rp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_one:
                        growingAreas = "100";
                        break;
                    case R.id.rb_two:
                        growingAreas = "1000";
                        break;
                    case R.id.rb_three:
                        growingAreas = "1001";
                        break;
                }
            }
        });
    }

    private void bindViews() {
        et_name = (EditText) findViewById(R.id.et_name);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_company_name = (EditText) findViewById(R.id.et_company_name);
        et_adress = (EditText) findViewById(R.id.et_adress);
        btn_commit = (TextView) findViewById(R.id.tv_commit);
        imageviewLocation = (ImageView) findViewById(R.id.iv_location);
        rp = findViewById(R.id.rp);
        iv_phone = findViewById(R.id.iv_phone);
    }

    //提交申请
    private void submitApplication() {
        showLoadingDialog("提交中");
        showLoading();
        // The response code picks the outcome: 0 continues to postApplication with the loading
        // indicator still shown, 1 and 3 show the two-button dialog offering a call, 2 and 4 show
        // the single-button notice, and any other code only hides the loader.
        SubmitRecordPresenter submitRecordPresenter = new SubmitRecordPresenter(new ApiResponseCallback() {
            @Override
            public void onResult(BaseResponse response) {
                if (response.getCode() == 0) {
                    postApplication();
                } else {
                    // Every nonzero code hides the loader here, because no second request follows.
                    dismissLoading();
                    if (response.getCode() == 1) {
                        showDialog("您提交的试用申请正在审核过程中，请耐心等待！您也可以", "联系我们", "再等等吧", 2);
                    } else if (response.getCode() == 2) {
                        showDialog("您已开通试用账户，请勿重复提交申请！", "我知道了", "", 1);
                    } else if (response.getCode() == 3) {
                        showDialog("您的试用帐号已过期，可联系管理员延长试用时间！不用再提交申请了~", "联系我们", "算了吧", 2);
                    } else if (response.getCode() == 4) {
                        showDialog("您已是丰禾云正式用户，无需申请试用！把这个机会让给别人吧~", "我知道了", "", 1);
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                ToastUtil.showToast(SyActivity.this, msg);
                dismissLoading();
            }
        });
        submitRecordPresenter.submitRecord(et_phone.getText().toString());
    }

    /**
     * Builds one of two dialog styles: type 1 has only a confirm button that dismisses, and type 2
     * has a confirm button that opens the dialer and a cancel button that dismisses. Any other
     * type returns before anything is shown.
     */
    final void showDialog(String content, String sureText, String cancelText, int type) {
        CustomDialogBuilder customDialogBuilder;
        switch (type) {
            case 1:
                customDialogBuilder = new CustomDialogBuilder(this, 5);
                customDialogBuilder.setContent(content);
                customDialogBuilder.setSureText(sureText);
                customDialogBuilder.setCancelText(cancelText);
                customDialogBuilder.setPositiveListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                break;
            case 2:
                customDialogBuilder = new CustomDialogBuilder(this);
                customDialogBuilder.setContent(content);
                customDialogBuilder.setSureText(sureText);
                customDialogBuilder.setCancelText(cancelText);
                customDialogBuilder.setPositiveListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // ACTION_DIAL only opens the dialer with the number filled in; no call is
                        // placed by this intent.
                        Intent dialIntent =  new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "010-55501234"));
                        dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(dialIntent);
                        dialog.dismiss();
                    }
                });
                customDialogBuilder.setNegativeListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                break;
            default:
                return;
        }
        customDialogBuilder.create().show();
    }

    /**
     * 真正提交申请
     */
    final void postApplication() {
        //请求体的:填入
        SyBean syBean = new SyBean();
        // Text is copied as entered; onClick has already required name, phone and address to be
        // non-empty, while the company name may be empty.
        syBean.setUserName("" + et_name.getText().toString());
        syBean.setPhone("" + et_phone.getText().toString());
        syBean.setCompanyName("" + et_company_name.getText().toString());
        syBean.setAddress("" + et_adress.getText().toString());
        syBean.setGrowingAreas(growingAreas);
        syBean.setRemarks(remark);
        syBean.setCrop(cropBean);
        syBean.setPermissions(permissions);
        // Gson serializes the whole bean, including the nested crop and permission list, into the
        // JSON string passed to presenter.load.
        Gson gson = new Gson();
        String json = gson.toJson(syBean);

        //post开始
        StringResponsePresenter presenter = new StringResponsePresenter(new ApiResponseCallback() {
            @Override
            public void onResult(BaseResponse response) {
                // On success the two earlier trial-application screens are closed through the
                // application object before this activity finishes.
                ToastUtil.showToast(SyActivity.this, "提交成功，我们会在24小时内联系您！");
                MyApplation.getInstance().finishActivity(ApplyForTrialTwoActivity.class);
                MyApplation.getInstance().finishActivity(ApplyForTrialOneActivity.class);
                finish();
                dismissLoading();
            }

            @Override
            public void onFailure(String msg) {
                ToastUtil.showToast(SyActivity.this, msg);
                dismissLoading();
            }
        });
        presenter.load(json);
    }

    @Override
    public void onBackClicked() {
        super.onBackClicked();
        finish();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_commit:
                if (TextUtils.isEmpty(et_name.getText().toString())) {
                    ToastUtil.showToast(this, "请输入姓名");
                } else if (TextUtils.isEmpty(et_phone.getText().toString())) {
                    ToastUtil.showToast(this, "请输入手机号");
                } else if (TextUtils.isEmpty(et_adress.getText().toString())) {
                    ToastUtil.showToast(this, "请输入公司地址");
                } else if (TextUtils.isEmpty(growingAreas)) {
                    ToastUtil.showToast(this, "请选择种植面积");
                } else if (TextUtils.getTrimmedLength(et_phone.getText()) == 11 && et_phone.getText().toString().startsWith("1")) {
                    submitApplication();
                } else {
                    ToastUtil.showToast(this, "请输入正确的手机号");
                }
                break;
            case R.id.iv_location:
                // Copies the address string held statically on the application object; no location
                // request is made at this point.
                et_adress.setText(MyApplation.address);
                break;
            case R.id.iv_phone:
                // The three phone permissions are requested only when none of them is granted; if
                // at least one is granted, the field is filled directly from loadVoiceList. The
                // answer arrives in onRequestPermissionsResult under request code 101.
                if (ActivityCompat
                        .checkSelfPermission(this, Manifest.permission.READ_SMS) != PackageManager.PERMISSION_GRANTED&&ActivityCompat
                        .checkSelfPermission(this, Manifest.permission.READ_PHONE_NUMBERS) != PackageManager.PERMISSION_GRANTED&&ActivityCompat
                        .checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED){
                    PermissionUtils.requestPermissions(this,
                            new String[]{
                                    Manifest.permission.READ_SMS,
                                    Manifest.permission.READ_PHONE_NUMBERS,
                                    Manifest.permission.READ_PHONE_STATE
                            }, 101);
                }else {
                    et_phone.setText(loadVoiceList());
                }
                break;
        }
    }

    /*获取手机号*/
    public String loadVoiceList(){
            // Reads the SIM line number and keeps the part after "+86", so "+86" followed by 11
            // digits yields just those digits. A null number, or one without "+86", shows a no-SIM
            // toast and yields "". If none of the three permissions is granted, it returns ""
            // without querying.
            TelephonyManager manager_phone=(TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        String phoneNum="";
        if(ActivityCompat.checkSelfPermission(this,
                Manifest.permission.READ_SMS) != PackageManager.PERMISSION_GRANTED&&ActivityCompat.checkSelfPermission(this,
                Manifest.permission.READ_PHONE_NUMBERS) != PackageManager.PERMISSION_GRANTED&&ActivityCompat.checkSelfPermission(this,
                Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
        }else {
            phoneNum = manager_phone.getLine1Number();
            if(phoneNum != null && phoneNum.contains("+86")){
               phoneNum = phoneNum.split("\\+86")[1];
            } else {
                ToastUtil.showToast(this,"无sim卡信息");
                phoneNum = "";
            }
        }
        return phoneNum;
    }

    /**
     * If the GPS provider is off, a toast is shown and the location settings open for result code
     * 1315; onActivityResult runs this method again once GPS is on. Otherwise it calls
     * getLocationPermission on the application and, if permissionCheck1 or permissionCheck2 is
     * false, requests the application's reqPermissions under this.requestCode.
     */
    private void checkLocationSettings() {
        //检查gps打开没有
        if (!locationManager.isProviderEnabled("gps")) {
            Toast.makeText(this, getString(R.string.main_gpsopen), Toast.LENGTH_SHORT).show();
            Intent gpsIntent = new Intent();
            gpsIntent.setAction("android.settings.LOCATION_SOURCE_SETTINGS");
            startActivityForResult(gpsIntent, 1315);
        } else {
            MyApplation.getInstance().getLocationPermission();
            if (!MyApplation.permissionCheck1 || !MyApplation.permissionCheck2) {
                //主动获取位置授权
                ActivityCompat.requestPermissions(this, MyApplation.reqPermissions, requestCode);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from settings with GPS still off does nothing more, so the settings screen is
        // not opened again automatically.
        if (requestCode == 1315 && locationManager.isProviderEnabled("gps")) {
            checkLocationSettings();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        boolean hasLocationPermission = PermissionUtils.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        boolean coarseLocationPermission = PermissionUtils.hasPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
        if(requestCode == this.requestCode) {
            //如果拒绝了GPS权限
            if (!hasLocationPermission || !coarseLocationPermission){
                ToastUtil.showToast(this, getString(R.string.sq_location));
            }else {
                MyApplation.getInstance().initLocation();
            }
        }else if(requestCode == 101){
            if(ActivityCompat
                    .checkSelfPermission(this, Manifest.permission.READ_SMS) != PackageManager.PERMISSION_GRANTED&&ActivityCompat
                    .checkSelfPermission(this, Manifest.permission.READ_PHONE_NUMBERS) != PackageManager.PERMISSION_GRANTED&&ActivityCompat
                    .checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED){

            }else {
                et_phone.setText(loadVoiceList());
            }
        }
    }
}
