/*
 * Drawer popup for viewing and editing a device's name, its rate and up to two sensor depths.
 * onCreate binds the views, attaches the click handler and then fills the fields, builds the
 * picker options and applies read-only mode from the stored permissions. Picker choices are kept
 * in the selected* fields as bare numbers. The confirm button checks them, then submitDevice sends
 * them as JSON through TaskPresenter while a loading dialog is shown. sourceType "jf" chooses a
 * second mode with other options, no depth checks and a different action on success.
 */
package com.lorleria.gartedex.ui.pop;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lxj.xpopup.core.DrawerPopupView;
import com.lorleria.gartedex.MyApplation;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.mvp.callback.ResponseWarningView;
import com.lorleria.gartedex.mvp.model.BaseResponse;
import com.lorleria.gartedex.mvp.model.MonitorBean.DataBean.IotBean;
import com.lorleria.gartedex.mvp.model.UpdateDeviceBean;
import com.lorleria.gartedex.mvp.presenter.TaskPresenter;
import com.lorleria.gartedex.ui.activity.MonitorActivity;
import com.lorleria.gartedex.ui.activity.QRCodeActivity;
import com.lorleria.gartedex.ui.dialog.DialogHelper;
import com.lorleria.gartedex.ui.dialog.IndexPickListener;
import com.gartedex.utils.DateUtil;
import com.gartedex.utils.PreferenceListUtils;
import com.gartedex.utils.StatusBarUtil;
import com.gartedex.utils.ToastUtil;
import com.lorleria.gartedex.widgets.LoadingDialogHelper;

import java.util.ArrayList;
import java.util.List;

public class SetParameterPop extends DrawerPopupView implements View.OnClickListener {
    protected DialogHelper dialogHelper;
    /**
     * One list serves the rate picker and both depth pickers. The index a picker returns is looked
     * up in this list.
     */
    List<String> paramOptions;
    EditText deviceNameEdit;
    TextView rateText;
    TextView depthOneText;
    TextView depthTwoText;
    /**
     * These hold the raw option strings that get sent, without the unit text that the TextViews
     * show.
     */
    String selectedRate;
    String selectedDepthOne;
    String selectedDepthTwo;
    Context context;
    /**
     * A new dialog is built by each showLoading call. It stays null until the first submit, which
     * is why showDialog and dismissDialog check for null.
     */
    Dialog loadingDialog;
    /**
     * "jf" selects the second mode. Any other value uses iotBean. It must not be null, because
     * equals is called on it.
     */
    String sourceType;
    private RelativeLayout titleLayout;
    private TextView addNewText;
    private TextView electricText;
    private TextView serviceStatusText;
    private TextView deviceStatusText;
    private TextView cgqText;
    private LinearLayout bottomLayout;
    private TextView cancelText;
    private TextView sureText;
    private RelativeLayout cgq1Layout;
    private RelativeLayout cgq2Layout;
    /**
     * May be null in "jf" mode. In the other mode, submitDevice reads its id without a null check.
     */
    private IotBean iotBean;
    private String rate;
    private String electricPercent;
    private String serviceStatus;
    private String deviceStatus;
    private String deviceName;
    private String deviceId;

    public SetParameterPop(Context context, IotBean iotBean, DialogHelper dialogHelper, String sourceType) {
        super(context);
        this.iotBean = iotBean;
        this.context = context;
        this.dialogHelper = dialogHelper;
        this.sourceType = sourceType;
    }

    /**
     * Both focus flags are cleared, so neither touch nor keyboard focus can reach the field and
     * the name cannot be edited.
     */
    private void disableEditing(EditText editText) {
        editText.setFocusable(false);
        editText.setFocusableInTouchMode(false);

    }

    /**
     * Locks or unlocks the name field, the three pickers and the confirm button together. Cancel
     * and add-new stay as they are.
     */
    private void setEditable(boolean editable) {
        if (editable) {
            enableEditing(deviceNameEdit);
        } else {
            disableEditing(deviceNameEdit);
        }

        rateText.setClickable(editable);
        sureText.setClickable(editable);
        depthOneText.setClickable(editable);
        depthTwoText.setClickable(editable);
    }

    /**
     * Restores both focus flags and then moves focus into the name field.
     */
    private void enableEditing(EditText editText) {
        editText.setFocusableInTouchMode(true);
        editText.setFocusable(true);
        editText.requestFocus();

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.activity_set_parameter;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        bindViews();
        // bindClicks must run before initData. setOnClickListener makes a view clickable, so
        // calling it later would undo the setClickable(false) applied by setEditable and
        // applyReadOnlyMode.
        bindClicks();
        initData();
    }

    private void bindViews() {
        titleLayout = (RelativeLayout) findViewById(R.id.rl_title);
        addNewText = findViewById(R.id.tv_addnew);
        deviceNameEdit = (EditText) findViewById(R.id.tv_devicename);
        rateText = (TextView) findViewById(R.id.tv_rate);
        electricText = (TextView) findViewById(R.id.tv_electric);
        serviceStatusText = (TextView) findViewById(R.id.tv_service_status);
        deviceStatusText = (TextView) findViewById(R.id.tv_device_status);
        cgqText = (TextView) findViewById(R.id.tv_cgq);
        depthOneText = (TextView) findViewById(R.id.tv_cqg1);
        depthTwoText = (TextView) findViewById(R.id.tv_cqg2);
        bottomLayout = (LinearLayout) findViewById(R.id.ll_bottom);
        cancelText = (TextView) findViewById(R.id.tv_cancle);
        sureText = (TextView) findViewById(R.id.tv_sure);
        cgq1Layout = (RelativeLayout) findViewById(R.id.rl_cgq1);
        cgq2Layout = (RelativeLayout) findViewById(R.id.rl_cgq2);

        // Copies the current layout params and adds a top margin equal to the status bar height,
        // so the drawer starts below the status bar.
        FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(getLayoutParams());
        p.setMargins(0, StatusBarUtil.getStatusBarHeight(context), 0, 0);
        setLayoutParams(p);
    }

    private void bindClicks() {
        cancelText.setOnClickListener(SetParameterPop.this);
        sureText.setOnClickListener(SetParameterPop.this);
        rateText.setOnClickListener(SetParameterPop.this);
        depthOneText.setOnClickListener(SetParameterPop.this);
        depthTwoText.setOnClickListener(SetParameterPop.this);
        addNewText.setOnClickListener(SetParameterPop.this);
    }

    private void initData() {
        // Names longer than 10 characters cannot be typed.
        deviceNameEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        if (sourceType.equals("jf")) {
            rateText.setText(rate);
            deviceNameEdit.setText(deviceName);
            electricText.setText(electricPercent + "%");
            serviceStatusText.setText(serviceStatus);
            deviceStatusText.setText(deviceStatus);
        } else if (iotBean != null) {
            fillDeviceInfo();
        }
        // Options are "5","10","15","30","60" in "jf" mode. Otherwise the loop gives i*10 for i =
        // 1..6, which is "10" to "60".
        paramOptions = new ArrayList<>();
        if (sourceType.equals("jf")) {
            paramOptions.add("5");
            paramOptions.add("10");
            paramOptions.add("15");
            paramOptions.add("30");
            paramOptions.add("60");
        } else {
            for (int i = 1; i < 7; i++) {
                paramOptions.add(i * 10 + "");
            }
        }
        // Read-only mode needs browse present and control absent. A user who has neither
        // permission keeps the editable form.
        List<String> permissionList = PreferenceListUtils.loadStringList(context, "config", "permission");
        // Browse-only users get a read-only view
        if (!permissionList.contains("app:monitor:device:control") && permissionList.contains("app:monitor:data:browse")) {
            applyReadOnlyMode();
        }
    }

    /**
     * Hides add-new and the whole bottom bar with cancel and confirm. It removes the picker
     * drawables and turns off clicks, so nothing can be changed or submitted.
     */
    private void applyReadOnlyMode() {
        addNewText.setVisibility(View.GONE);
        disableEditing(deviceNameEdit);
        deviceNameEdit.setCompoundDrawables(null, null, null, null);
        rateText.setCompoundDrawables(null, null, null, null);
        rateText.setClickable(false);
        depthOneText.setCompoundDrawables(null, null, null, null);
        depthOneText.setClickable(false);
        depthTwoText.setCompoundDrawables(null, null, null, null);
        depthTwoText.setClickable(false);
        bottomLayout.setVisibility(View.GONE);
    }

    /**
     * The selected* fields are seeded from the device, so confirming without opening a picker
     * resends the current values.
     */
    private void fillDeviceInfo() {
        selectedRate = iotBean.getMachRate() + "";
        selectedDepthOne = iotBean.getSoilSensorDepthOne() + "";
        selectedDepthTwo = iotBean.getSoilSensorDepthTwo() + "";
        deviceNameEdit.setText(iotBean.getMachName() + "");
        rateText.setText(iotBean.getMachRate() + context.getString(R.string.fzc));
        if (!TextUtils.isEmpty(iotBean.getDcdl1())) {
            electricText.setText(iotBean.getDcdl1() + "%");
        }
        // Only usedType 1 with an end date shows a second line with the date part followed by a
        // suffix string. Every other case shows the state text alone.
        if (iotBean.getUsedType() == 1) {
            if (!TextUtils.isEmpty(iotBean.getUsedEndDate())) {
                serviceStatusText.setText(iotBean.getServiceStateCN() + "\n" + DateUtil.getDatePart(iotBean.getUsedEndDate()) + context.getString(R.string.dq));
            } else {
                serviceStatusText.setText(iotBean.getServiceStateCN() + "");
            }
        } else {
            serviceStatusText.setText(iotBean.getServiceStateCN() + "");
        }
        // Service state 4 locks the form. Any other state unlocks it.
        if (iotBean.getServiceState() == 4) {
            setEditable(false);
        } else {
            setEditable(true);
        }
        deviceStatusText.setText(iotBean.getMachStateCN() + "");
        // num picks which depth rows show. 0 hides the header and both rows, 1 shows the first row
        // and 2 shows both. Any other value leaves the layout's default visibility and the depth
        // texts unset.
        if (iotBean.getNum() == 0) {
            cgqText.setVisibility(View.GONE);
            cgq1Layout.setVisibility(View.GONE);
            cgq2Layout.setVisibility(View.GONE);
        } else if (iotBean.getNum() == 1) {
            cgqText.setVisibility(View.VISIBLE);
            cgq1Layout.setVisibility(View.VISIBLE);
            cgq2Layout.setVisibility(View.GONE);
            depthOneText.setText(iotBean.getSoilSensorDepthOne() + context.getString(R.string.cm));
        } else if (iotBean.getNum() == 2) {
            cgqText.setVisibility(View.VISIBLE);
            cgq1Layout.setVisibility(View.VISIBLE);
            cgq2Layout.setVisibility(View.VISIBLE);
            depthOneText.setText(iotBean.getSoilSensorDepthOne() + context.getString(R.string.cm));
            depthTwoText.setText(iotBean.getSoilSensorDepthTwo() + context.getString(R.string.cm));
        }
    }

    /**
     * Only builds and configures the dialog; showDialog displays it. A back key-up closes it.
     * Returning false lets the key event go on to the default handling.
     */
    public void showLoading(String str) {
        loadingDialog = LoadingDialogHelper.createLoadingDialog(context, str);
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                if (i == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    loadingDialog.dismiss();
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancle:
                dismiss();
                break;
            case R.id.tv_rate:
                // For example, picking index 2 outside "jf" mode shows "30" with the rate unit
                // string and stores "30" in selectedRate.
                dialogHelper.showStringList(paramOptions, true, new IndexPickListener() {
                    @Override
                    public void onItemPicked(int i) {
                        rateText.setText(paramOptions.get(i) + context.getString(R.string.fzc));
                        selectedRate = paramOptions.get(i);
                    }
                });
                break;
            case R.id.tv_cqg1:
                dialogHelper.showStringList(paramOptions, true, new IndexPickListener() {
                    @Override
                    public void onItemPicked(int i) {
                        depthOneText.setText(paramOptions.get(i) + context.getString(R.string.cm));
                        selectedDepthOne = paramOptions.get(i);
                    }
                });
                break;
            case R.id.tv_cqg2:
                dialogHelper.showStringList(paramOptions, true, new IndexPickListener() {
                    @Override
                    public void onItemPicked(int i) {
                        depthTwoText.setText(paramOptions.get(i) + context.getString(R.string.cm));
                        selectedDepthTwo = paramOptions.get(i);
                    }
                });
                break;
            // A rate is always required. "jf" mode skips the depth checks. Otherwise a depth is
            // required only when its row is shown, and isShown is true only if the row and all its
            // parents are visible.
            case R.id.tv_sure:
                if (!TextUtils.isEmpty(selectedRate)) {
                    if (sourceType.equals("jf")) {
                        submitDevice();
                    } else if (cgq1Layout.isShown() && TextUtils.isEmpty(selectedDepthOne)) {
                        ToastUtil.showToast(context, context.getString(R.string.qxztrcgq1sd));
                    } else if (cgq2Layout.isShown() && TextUtils.isEmpty(selectedDepthTwo)) {
                        ToastUtil.showToast(context, context.getString(R.string.qxztrcgq2sd));
                    } else {
                        submitDevice();
                    }
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.qxzcjpc));
                }
                break;
            case R.id.tv_addnew:
                Intent i = new Intent();
                i.setClass(context, QRCodeActivity.class);
                context.startActivity(i);
                break;
        }
    }

    /**
     * Outside "jf" mode the body carries both depths and iotBean's id. In "jf" mode deviceId must
     * hold a decimal long, or Long.parseLong throws NumberFormatException.
     */
    private void submitDevice() {
        UpdateDeviceBean updateDeviceBean = new UpdateDeviceBean();
        updateDeviceBean.setMachName(deviceNameEdit.getText().toString());
        updateDeviceBean.setMachRate(selectedRate);
        if (!sourceType.equals("jf")) {
            updateDeviceBean.setSoilSensorDepthOne(selectedDepthOne);
            updateDeviceBean.setSoilSensorDepthTwo(selectedDepthTwo);
            updateDeviceBean.setId(iotBean.getId());
        } else {
            updateDeviceBean.setId(Long.parseLong(deviceId));
        }
        String json = new Gson().toJson(updateDeviceBean);
        // showLoading must come first, because showDialog does nothing while loadingDialog is
        // null.
        showLoading(this.context.getString(R.string.tjz));
        showDialog();
        // Each callback closes the loading dialog first, so it never stays up after a reply.
        TaskPresenter presenter = new TaskPresenter(new ResponseWarningView() {
            @Override
            public void onSuccess(BaseResponse basebean) {
                dismissDialog();
                ToastUtil.showToast(context, "保存成功");
                // Outside "jf" mode it starts MonitorActivity with from=first and asks the
                // application object to finish MonitorActivity. In "jf" mode it posts the new name
                // as a String event on the default EventBus.
                if (!sourceType.equals("jf")) {
                    Intent i = new Intent();
                    i.setClass(context, MonitorActivity.class);
                    i.putExtra("from", "first");
                    context.startActivity(i);
                    MyApplation.getInstance().finishActivity(MonitorActivity.class);
                } else {
                    org.greenrobot.eventbus.EventBus.getDefault().post(deviceNameEdit.getText().toString());
                }
                dismiss();
            }

            @Override
            public void onError(String error) {
                dismissDialog();
                ToastUtil.showToast(context, error);
            }

            @Override
            public void onWarning(String str) {
                dismissDialog();
                ToastUtil.showToast(context, str);
            }
        });
        presenter.saveDeviceParams(json);
    }

    /**
     * Shows the dialog only if it exists and is not already showing.
     */
    public void showDialog() {
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * Closes the dialog only if it is showing, so error and warning replies can call this freely.
     */
    public void dismissDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
