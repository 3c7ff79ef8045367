/*
 * Collects a sensor code, typed into a masked field or read from a QR scan, and submits it for
 * lookup before the next setup screen. onCreate finds the views, creates the type list and then
 * binds clicks. onClick tells the buttons apart by view id: the camera button checks permissions
 * and starts QRCodeActivity with request code 1001, the chooser picks a type, and commit validates
 * the code and calls submitCode. onActivityResult parses the scan into codeInput, machType and the
 * jf fields. submitCode later copies these into the Intent for AddDeviceTwoActivity.
 */
package com.lorleria.gartedex.ui.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.base.BaseActivity;
import com.lorleria.gartedex.mvp.callback.ResponseWarningView;
import com.lorleria.gartedex.mvp.model.BaseResponse;
import com.lorleria.gartedex.mvp.model.DeviceTypBean;
import com.lorleria.gartedex.mvp.presenter.CropRecordPresenter;
import com.lorleria.gartedex.ui.dialog.IndexPickListener;
import com.gartedex.utils.MaskTransformationMethod;
import com.gartedex.utils.PermissionUtils;
import com.gartedex.utils.ToastUtil;
import com.lorleria.gartedex.widgets.CustomDialogBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：录入传感器页面
 */
public class AddDeviceActivity extends BaseActivity {


    /**
     * 传感器编码
     */
    EditText codeInput;
    /**
     * 调用摄像机
     */
    private ImageView cameraButton;
    /**
     * 提交按钮
     */
    private TextView commitButton;
    /**
     * 选择传感器类型
     */
    TextView chooseButton;


    /**
     * 传感器集合
     */
    List<DeviceTypBean.DataBean> deviceTypes;

    /*  传感器类型名称*/
    String typeName;
    /**传感器类型id */
    int typeId;
    /**
     * 传感器类型
     */
    String machType="";

    /**
     * jf设备类型
     */
    String jfType;
    /**
     * jf设备的模块类型
     */
    String jfModule;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_add_device);
        showTitle(getString(R.string.tjsb));
        // The layout must be set before initViews, because findViewById looks views up in it.
        // bindClicks comes last because it dereferences the views that initViews assigns.
        initViews();
        initDeviceTypes();
        bindClicks();
    }

    /**
     * 初始化设备类型集合
     */
    private void initDeviceTypes() {
        // Starts empty so the picker in onClick always gets a non-null list. onItemPicked indexes
        // into this same list, so the picked index must refer to it.
        deviceTypes = new ArrayList<>();
    }


    /**
     * 点击事件绑定在按钮上
     */
    private void bindClicks() {
        // The activity itself is the listener for all three buttons.
        cameraButton.setOnClickListener(this);
        chooseButton.setOnClickListener(this);
        commitButton.setOnClickListener(this);
    }


    /**
     * 初始化组件
     */
    private void initViews() {
        codeInput = findViewById(R.id.et_code);
        cameraButton = findViewById(R.id.iv_camera);
        commitButton = findViewById(R.id.tv_commit);
        chooseButton = findViewById(R.id.tv_choose);
        // The password input type plus the transformation method keep the typed code masked. The
        // length filter cuts any entry, including a pasted one, to at most 16 characters.
        codeInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        codeInput.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(16)
        });
        codeInput.setTransformationMethod(new MaskTransformationMethod(false));
    }


    /**
     * 上传传感器编码进行查询
     */
    private void submitCode() {
        showLoadingDialog(getString(R.string.ljz));
        showLoading();
        // The presenter loads using the current text of codeInput. Each callback dismisses the
        // loading state first, so the dialog closes whatever the outcome.
        new CropRecordPresenter(new ResponseWarningView() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                dismissLoading();
                Intent intent = new Intent();
                // typeId is overwritten only for the three known machType values: jf gives 0, hzd
                // gives 1 and yk gives 2. For any other value, including the empty default when
                // the code was typed by hand, it keeps what the type picker last set, or 0.
                if ("yk".equals(machType)) {
                    typeId=2;
                }else if("jf".equals(machType)) {
                    typeId=0;
                }else if("hzd".equals(machType)){
                    typeId=1;
                }
                intent.putExtra("machTypeId", typeId);
                intent.putExtra("machType", machType);
                // The code is read from the field when the response arrives, not captured when the
                // request was sent.
                intent.putExtra("machCode", codeInput.getText().toString());
                // Only jf scans carry a type and a module. The keys "type" and "moudle" must match
                // what AddDeviceTwoActivity reads.
                if ("jf".equals(machType)){
                    intent.putExtra("type",jfType);
                    intent.putExtra("moudle",jfModule);
                }
                intent.setClass(AddDeviceActivity.this, AddDeviceTwoActivity.class);
                startActivity(intent);
            }

            @Override
            public void onError(String errorMsg) {
                dismissLoading();
                ToastUtil.showToast(AddDeviceActivity.this,errorMsg);
            }

            @Override
            public void onWarning(String warningMsg) {
                dismissLoading();
                // A warning gets a dialog that stays until it is dismissed, while an error only
                // gets a toast.
                showErrorDialog(warningMsg);

            }
        }).load(codeInput.getText().toString());
    }


    /**
     * 错误提示弹窗
     *
     *
     * @param message 提示内容
     */
    final void showErrorDialog(String message) {
        CustomDialogBuilder builder = new CustomDialogBuilder(AddDeviceActivity.this, 5);
        builder.setTitle(getString(R.string.ljsb));
        // Concatenating with an empty string turns a null message into the text "null" rather than
        // passing null.
        builder.setContent(message + "");
        builder.setSureText(getString(R.string.qd));
        builder.setPositiveListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }


    @Override
    public void onBackClicked() {
        super.onBackClicked();
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result that completed OK from the scan started with request code 1001 is parsed.
        // The string is split on commas, and the presence of "xcx=" and the field count decide the
        // device kind.
        if (resultCode == RESULT_OK && requestCode == 1001) {
            String result = data.getStringExtra("result");
            if (!TextUtils.isEmpty(result)) {
                String[] split = result.split(",");
                // Split drops trailing empty strings, so zero fields occurs only for a result made
                // solely of commas, such as ",,". A jf result must contain "xcx=" and have at
                // least four fields: "xcx=1,A,B,C" gives code "C", type "A" and module "B".
                if (split.length == 0 || (result.contains("xcx=") && split.length < 4)) {
                    ToastUtil.showToast(AddDeviceActivity.this, "扫描错误!");
                } else if (result.contains("xcx=")) {
                    codeInput.setText(split[3]);
                    machType = "jf";
                    jfType=split[1];
                    jfModule=split[2];
                } else if (split.length == 1) {
                    codeInput.setText(data.getStringExtra("result"));
                    machType = "hzd";
                } else if (split.length == 3) {
                    codeInput.setText(split[2]);
                    machType = "yk";
                }
            }
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_camera:
                // Both permissions are needed before scanning. If either is missing, both are
                // requested under code 51, and onRequestPermissionsResult resumes the scan.
                boolean camera_granted = PermissionUtils.hasPermission(AddDeviceActivity.this, Manifest.permission.CAMERA);
                boolean storageGranted = PermissionUtils.hasPermission(AddDeviceActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE);
                if (camera_granted && storageGranted) {
                    startActivityForResult(new Intent(AddDeviceActivity.this, QRCodeActivity.class), 1001);
                } else {
                    PermissionUtils.requestPermissions(AddDeviceActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 51);
                }
                break;
            case R.id.tv_choose:
                //根据修改的名单进行显示
                fragmentHelper.showDeviceTypeList(deviceTypes, true, new IndexPickListener() {
                    @Override
                    public void onItemPicked(int pickIndex) {
                        // typeName and typeId are stored for any pick, but the button text changes
                        // only when the picked name is non-empty.
                        typeName = deviceTypes.get(pickIndex).getTypeName();
                        typeId = deviceTypes.get(pickIndex).getId();
                        if (!TextUtils.isEmpty(typeName)) {
                            chooseButton.setText(typeName);
                        }
                    }
                });
                break;
            case R.id.tv_commit:
                // An empty code blocks submission with a toast; no other format check runs before
                // submitCode.
                if (TextUtils.isEmpty(codeInput.getText().toString())) {
                    ToastUtil.showToast(AddDeviceActivity.this, getString(R.string.qsrsbbm));
                } else{
                    submitCode();
                }
                break;
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission state is queried again rather than read from grantResults, so the scan starts
        // only if both permissions are held now, whichever ones the dialog granted.
        boolean camera_granted = PermissionUtils.hasPermission(AddDeviceActivity.this, Manifest.permission.CAMERA);
        boolean storageGranted = PermissionUtils.hasPermission(AddDeviceActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE);
        switch (requestCode) {
            case 51:
                if (camera_granted && storageGranted) {
                    startActivityForResult(new Intent(AddDeviceActivity.this, QRCodeActivity.class), 1001);
                } else {
                    ToastUtil.showToast(AddDeviceActivity.this, getString(R.string.yymypzhdx));
                }
                break;
        }
    }


}
