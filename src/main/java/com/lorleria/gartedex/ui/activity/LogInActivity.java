/*
 * Login screen that takes an 11-digit phone number with either a password or an SMS verification
 * code, checks the input when the login button is clicked, and hands the request to a presenter.
 * On a successful login the returned address becomes the Retrofit global domain, account fields
 * are written to the "User" preferences, the phone number becomes the JPush alias, and
 * Main2Activity opens. User type "2" goes there directly; other types send a device-info report
 * first. codeLoginMode, flipped by the switch text, decides which field rules and which presenter
 * apply, and the sessionId from a code request is sent with the code login.
 */
package com.lorleria.gartedex.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorleria.gartedex.MyApplation;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.base.BaseActivity;
import com.lorleria.gartedex.mvp.callback.ApiResponseCallback;
import com.lorleria.gartedex.mvp.callback.CodeLoginView;
import com.lorleria.gartedex.mvp.callback.CodeView;
import com.lorleria.gartedex.mvp.callback.LoginView;
import com.lorleria.gartedex.mvp.model.BaseResponse;
import com.lorleria.gartedex.mvp.model.CodeBean;
import com.lorleria.gartedex.mvp.model.CodeLoginBean;
import com.lorleria.gartedex.mvp.model.LoginResult;
import com.lorleria.gartedex.mvp.presenter.CodePresenter;
import com.lorleria.gartedex.mvp.presenter.JsonPresenter;
import com.lorleria.gartedex.mvp.presenter.LoginCodePresenter;
import com.lorleria.gartedex.mvp.presenter.LoginPresenter;
import com.gartedex.utils.DoubleClickChecker;
import com.gartedex.utils.NetworkUtils;
import com.gartedex.utils.PreferencesUtils;
import com.gartedex.utils.ScreenUtils;
import com.gartedex.utils.ToastUtil;
import com.gartedex.utils.VersionUtils;
import com.lorleria.gartedex.widgets.ClearAllEditText;
import com.lorleria.gartedex.widgets.TimeButton;

import java.util.HashMap;
import java.util.Map;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import okhttp3.HttpUrl;

/**
 * 登录页面activity
 */
public class LogInActivity extends BaseActivity implements View.OnClickListener, CodeView {
    /**
     * Starts false, so the screen opens in password mode. Only the switch text in onClick flips
     * it, and it selects both the validation messages and whether loginWithPassword or
     * loginWithCode runs.
     */
    private boolean codeLoginMode; // 验证码登录模式

    private TextView helpText; // 忘记密码文本
    private CheckBox agreeCheckBox; // 同意协议复选控件
    private RelativeLayout trialLayout; // 试用布局
    private TextView agreementText; // 协议文本
    private TextView changeText; // 切换登录方式文本
    private Button loginButton; // 登录按钮
    ClearAllEditText passwordEdit, phoneEdit; // 密码、电话编辑框
    private TimeButton timeButton; // 时间限制按钮(获取验证码)

    /**
     * Filled by onSuccess(CodeBean) after a code request and sent as "sessionId" by loginWithCode;
     * it stays null if no code was requested on this screen.
     */
    private String sessionId; // 验证码ID

    /**
     * Refills the form from the "User" preferences written by an earlier login. The password is
     * stored under the saved username followed by "userpaw", so username 13800000000 gives the key
     * 13800000000userpaw; with no saved username the key is plain "userpaw".
     */
    private void fillSavedLogin() {
        String s = (String) PreferencesUtils.getValue(this, "User", "username", "");
        if (!TextUtils.isEmpty(s)) {
            phoneEdit.setText(s);
        }
        if (!TextUtils.isEmpty((String) PreferencesUtils.getValue(this, "User", s + "userpaw", ""))) {
            // A saved password is put into the field only in password mode, because in code mode
            // the same field takes the verification code.
            if (!codeLoginMode) {
                passwordEdit.setText("" + PreferencesUtils.getValue(this, "User", s + "userpaw", ""));
            }
        }
    }

    /**
     * 登录逻辑
     */
    private void loginWithPassword() {
        // Both values are sent as typed; onClick has already checked that they are non-empty and
        // that the phone has 11 characters.
        Map<String, String> map = new HashMap<String, String>();
        map.put("username", phoneEdit.getText());
        map.put("password", passwordEdit.getText());
        LoginPresenter loginPresenter = new LoginPresenter(new LoginView() {
            @Override
            public void onSuccess(BaseResponse<LoginResult> bean) {
                // Code 0 is the only result treated as a login; any other code shows the server
                // message and keeps the user on this screen.
                if (bean.getCode() == 0) {
                    dismissLoading();// 登录成功或失败 去除loding动画
                    // The returned ip becomes the global base URL for later Retrofit calls. It is
                    // set only when none is set yet or the current one differs.
                    HttpUrl httpUrl = RetrofitUrlManager.getInstance().getGlobalDomain();
                    if (httpUrl == null || !httpUrl.toString().equals(bean.getData().getIp())) {
                        RetrofitUrlManager.getInstance().setGlobalDomain(bean.getData().getIp());
                    }
                    // Cached TimeDataCache preferences are cleared on each password login before
                    // the new account's values are stored.
                    PreferencesUtils.clearPreferences(LogInActivity.this, "TimeDataCache");
                    //保存用户类型
                    PreferencesUtils.putValue(LogInActivity.this, "User", "usertype", bean.getData().getLoginUserType());
                    //保存接口地址
                    PreferencesUtils.putValue(LogInActivity.this, "User", "ip", bean.getData().getIp());
                    PreferencesUtils.putValue(LogInActivity.this, "User", "h5url", bean.getData().getReportH5Url());
                    //保存token
                    PreferencesUtils.putValue(LogInActivity.this, "User", "token", bean.getData().getToken());
                    // 登录返回成功后 让手机保存用户登录信息
                    PreferencesUtils.putValue(LogInActivity.this, "User", "username", phoneEdit.getText());
                    // The password is saved under the username plus "userpaw", the key
                    // fillSavedLogin reads on the next start.
                    PreferencesUtils.putValue(LogInActivity.this, "User", phoneEdit.getText() + "userpaw", passwordEdit.getText());
                    PreferencesUtils.putValue(LogInActivity.this, "User", "workername", bean.getData().getUser_name());
                    PreferencesUtils.putValue(LogInActivity.this, "User", "userid", "" + bean.getData().getUser_id());
                    PreferencesUtils.putValue(LogInActivity.this, "User", "companyid", "" + bean.getData().getCompany_id());
                    PreferencesUtils.putValue(LogInActivity.this, "User", "companyname", bean.getData().getCompany_name());
                    // Binds push notifications to the phone number with sequence 1, the same
                    // sequence the deleteAlias call in onCreate clears.
                    JPushInterface.setAlias(LogInActivity.this, 1, "" + phoneEdit.getText().toString());
                    //判断登录类型
                    String n = (String) PreferencesUtils.getValue(LogInActivity.this, "User", "usertype", "");
                    // The user type is read back from the preferences just written, so it must be
                    // saved first. Type "2" opens the main screen at once; any other value,
                    // including an empty one, goes through reportDeviceInfo, which also ends at
                    // Main2Activity.
                    if (!TextUtils.isEmpty(n) && n.equals("2")) {
                        Intent intent = new Intent();
                        intent.setClass(LogInActivity.this, Main2Activity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        reportDeviceInfo();
                    }
                } else {
                    ToastUtil.showToast(LogInActivity.this, bean.getMsg());
                    dismissLoading();// 登录成功或失败 去除loding动画
                }

            }

            @Override
            public void onError(String e) {
                // Errors and warnings both show the message and hide the loading animation,
                // leaving the form as typed so the user can retry.
                ToastUtil.showToast(LogInActivity.this, e);
                dismissLoading();// 登录成功或失败 去除loding动画
            }

            @Override
            public void onWarning(String e) {
                ToastUtil.showToast(LogInActivity.this, e);
                dismissLoading();// 登录成功或失败 去除loding动画
            }
        });
        loginPresenter.login(map);
    }

    // 上报设备信息
    final void reportDeviceInfo() {
        // Brand and model are joined by a space. Width and height are joined by "X", so a 1080 by
        // 1920 screen gives 1080X1920. "Android" gets the system version appended with no space.
        String machineType = VersionUtils.getDeviceBrand() + " " + VersionUtils.getDeviceModel();
        String resolution = ScreenUtils.getScreenWidth() + "X" + ScreenUtils.getScreenHeight();
        String system = "Android" + VersionUtils.getSystemVersion();
        String internet = NetworkUtils.getNetworkType(this);
        Map map = new HashMap();
        map.put("machineType", machineType);
        map.put("resolution", resolution);
        map.put("system", system);
        map.put("internet", internet);

        // The map is turned into a JSON string and parsed back because submitJson takes a Gson
        // JsonObject, not a Map.
        Gson gson = new Gson();
        String str = gson.toJson(map);
        JsonParser jsonParser = new JsonParser();
        JsonObject jsonObject = jsonParser.parse(str).getAsJsonObject();

        // Both outcomes open Main2Activity and finish this screen, so a failed report never blocks
        // the login.
        JsonPresenter presenter = new JsonPresenter(new ApiResponseCallback() {
            @Override
            public void onResult(BaseResponse response) {
                // 上报设备后进入主页面
                Intent intent = new Intent();
                intent.setClass(LogInActivity.this, Main2Activity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void onFailure(String errMsg) {
                // 上报失败也进入主页面
                Intent intent = new Intent();
                intent.setClass(LogInActivity.this, Main2Activity.class);
                startActivity(intent);
                finish();
            }
        });
        presenter.submitJson(jsonObject);
    }

    /**
     * 绑定监听事件
     */
    private void bindListeners() {
        // Each of the six views sends its clicks to onClick, which tells them apart by view id;
        // initViews must run first so these fields are set.
        helpText.setOnClickListener(this);
        agreementText.setOnClickListener(this);
        changeText.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        timeButton.setOnClickListener(this);
        trialLayout.setOnClickListener(this);
    }

    /**
     * 页面控件初始化
     */
    private void initViews() {
        helpText = (TextView) findViewById(R.id.tv_login_help);
        agreeCheckBox = (CheckBox) findViewById(R.id.cb_login);
        trialLayout = (RelativeLayout) findViewById(R.id.rl_sy);
        agreementText = (TextView) findViewById(R.id.tv_login_agreement);
        changeText = (TextView) findViewById(R.id.tv_login_change);
        loginButton = (Button) findViewById(R.id.bt_login);
        passwordEdit = (ClearAllEditText) findViewById(R.id.cet_login_password);
        phoneEdit = (ClearAllEditText) findViewById(R.id.cet_login_phone);
        // The code button is looked up inside passwordEdit, so it belongs to that compound field
        // and is shown or hidden with setCodeButtonVisible.
        timeButton = (TimeButton) passwordEdit.findViewById(R.id.bt_time);
        phoneEdit.setInputIcon(R.mipmap.icon_phone);
        phoneEdit.setHint(getString(R.string.login_input_tel));
        phoneEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        phoneEdit.setMaxLengh(11);
        passwordEdit.setInputIcon(R.mipmap.icon_password);
        passwordEdit.setHint(getString(R.string.login_input_psw));
        passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // Password mode allows up to 20 characters; code mode lowers this to 6 in onClick.
        passwordEdit.setMaxLengh(20);
    }

    /**
     * 验证码登录
     */
    private void loginWithCode() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("username", phoneEdit.getText());
        map.put("veriCode", passwordEdit.getText());
        map.put("sessionId", sessionId);
        LoginCodePresenter loginCodePresenter = new LoginCodePresenter(new CodeLoginView() {
            @Override
            public void onSuccess(CodeLoginBean bean) {
                dismissLoading();// 登录成功或失败 去除loding动画
                HttpUrl httpUrl = RetrofitUrlManager.getInstance().getGlobalDomain();
                if (httpUrl == null || !httpUrl.toString().equals(bean.getIp())) {
                    RetrofitUrlManager.getInstance().setGlobalDomain(bean.getIp());
                }
                //保存用户类型
                PreferencesUtils.putValue(LogInActivity.this, "User", "usertype", bean.getLoginUserType());
                //保存接口地址
                PreferencesUtils.putValue(LogInActivity.this, "User", "ip", bean.getIp());
                PreferencesUtils.putValue(LogInActivity.this, "User", "h5url", bean.getReportH5Url());
                //保存token
                PreferencesUtils.putValue(LogInActivity.this, "User", "token", bean.getToken());
                // 登录返回成功后 让手机保存用户登录信息
                PreferencesUtils.putValue(LogInActivity.this, "User", "username", phoneEdit.getText());
                PreferencesUtils.putValue(LogInActivity.this, "User", "workername", bean.getUser_name());
                PreferencesUtils.putValue(LogInActivity.this, "User", "userid", "" + bean.getUser_id());
                PreferencesUtils.putValue(LogInActivity.this, "User", "companyid", "" + bean.getCompany_id());
                PreferencesUtils.putValue(LogInActivity.this, "User", "companyname", bean.getCompany_name());
                JPushInterface.setAlias(LogInActivity.this, 1, "" + phoneEdit.getText().toString());
                //判断登录类型
                String n = (String) PreferencesUtils.getValue(LogInActivity.this, "User", "usertype", "");
                if (!TextUtils.isEmpty(n) && n.equals("2")) {
                    Intent intent = new Intent();
                    intent.setClass(LogInActivity.this, Main2Activity.class);
                    startActivity(intent);
                    finish();
                } else {
                    reportDeviceInfo();
                }
            }

            @Override
            public void onError(String e) {
                ToastUtil.showToast(LogInActivity.this, e);
                dismissLoading();// 登录成功或失败 去除loding动画
            }

        });
        loginCodePresenter.loginByCode(map);
    }

    /**
     * CodeView callback for the code request started by the bt_time click. It keeps the session id
     * for loginWithCode and starts the countdown on the code button.
     */
    @Override
    public void onSuccess(CodeBean bean) {
        sessionId = bean.getData().getSessionId();
        timeButton.startCountdown();
    }

    @Override
    public void onError(String e) {
        ToastUtil.showToast(this, e);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1000 is the agreement screen opened in onClick; only result code 1001 from it
        // ticks the agreement box.
        if (requestCode == 1000 && resultCode == 1001) {
            agreeCheckBox.setChecked(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_login_help: // 忘记密码
                break;
            case R.id.tv_login_agreement: // 协议
                Intent agreement = new Intent();
                agreement.setClass(this, AgreementActivity.class);
                startActivityForResult(agreement, 1000);
                break;
            case R.id.tv_login_change: // 切换登录方式

                // Switching modes always clears the password or code field. Going back to password
                // mode restores the password hint and hidden-text input, hides the code button and
                // allows 20 characters. Entering code mode shows the code button, uses
                // phone-keypad input and allows 6 characters.
                if (codeLoginMode) {
                    passwordEdit.setText("");
                    changeText.setText(getString(R.string.login_message));
                    phoneEdit.setInputIcon(R.mipmap.icon_phone);
                    phoneEdit.setHint(getString(R.string.login_input_tel));
                    phoneEdit.setInputType(InputType.TYPE_CLASS_PHONE);
                    passwordEdit.setInputIcon(R.mipmap.icon_password);
                    passwordEdit.setHint(getString(R.string.login_input_psw));
                    passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    passwordEdit.setCodeButtonVisible(false);
                    passwordEdit.setMaxLengh(20);
                    codeLoginMode = false;
                } else {
                    changeText.setText(getString(R.string.login_numpsw));
                    passwordEdit.setText("");
                    phoneEdit.setInputIcon(R.mipmap.icon_phone);
                    phoneEdit.setHint(getString(R.string.login_input_tel));
                    phoneEdit.setInputType(InputType.TYPE_CLASS_PHONE);
                    passwordEdit.setInputIcon(R.mipmap.icon_password);
                    passwordEdit.setHint(getString(R.string.login_input_code));
                    passwordEdit.setInputType(InputType.TYPE_CLASS_PHONE);
                    passwordEdit.setCodeButtonVisible(true);
                    passwordEdit.setMaxLengh(6);
                    codeLoginMode = true;
                }
                break;
            case R.id.bt_login: // 登录
                // The checks run in order: both fields empty, then phone, then password or code,
                // then an 11-character phone after trimming, then the agreement box, then the
                // double-click guard. The first check that fails shows its own toast and stops the
                // login.
                if (TextUtils.isEmpty(phoneEdit.getText()) && TextUtils.isEmpty(passwordEdit.getText())) {
                    ToastUtil.showToast(this, codeLoginMode ? getString(R.string.login_input_numcode)
                            : getString(R.string.login_input_numpsw));
                } else if (!TextUtils.isEmpty(phoneEdit.getText())) {
                    if (!TextUtils.isEmpty(passwordEdit.getText())) {
                        if (TextUtils.getTrimmedLength(phoneEdit.getText()) == 11) {
                            if (agreeCheckBox.isChecked()) {
                                // A click that DoubleClickChecker counts as repeated is dropped
                                // without any message.
                                if (!DoubleClickChecker.isDoubleClick()) {
                                    if (!codeLoginMode) {
                                        loginWithPassword();
                                    } else {
                                        loginWithCode();
                                    }
                                    // The loading animation is shown after the request is started,
                                    // and each callback of either login hides it again.
                                    showLoading(); // 显示loding动画
                                }
                            } else {
                                ToastUtil.showToast(this, getString(R.string.login_readxy));
                            }
                        } else {
                            ToastUtil.showToast(this, getString(R.string.login_input_turetel));
                        }
                    } else {
                        ToastUtil.showToast(this, !codeLoginMode ? getString(R.string.login_input_psw)
                                : getString(R.string.login_input_getcode));
                    }
                } else {
                    // Reached when the phone is empty but the password or code field is not.
                    ToastUtil.showToast(this, getString(R.string.login_input_num));
                }
                break;
            case R.id.rl_sy: // 试用
                Intent intent = new Intent();
                intent.setClass(this, ApplyForTrialOneActivity.class);
                startActivity(intent);
                submitRecord("WYSY");
                break;
            case R.id.bt_time: // 获取验证码
                if (!timeButton.isEnabled()) {
                    return;
                }
                if (!TextUtils.isEmpty(phoneEdit.getText())) {
                    if (TextUtils.getTrimmedLength(phoneEdit.getText()) == 11) {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("username", phoneEdit.getText());
                        // The activity itself is the CodeView, so the result comes back to
                        // onSuccess(CodeBean) or onError above.
                        new CodePresenter(this).requestCode(map);
                    } else {
                        ToastUtil.showToast(this, getString(R.string.login_input_turetel));
                    }
                } else {
                    ToastUtil.showToast(this, getString(R.string.login_input_num));
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_log_in);
        // Pan mode moves the window instead of resizing it when the soft keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Removes any alias with sequence 1 left from an earlier login; a successful login sets a
        // new one.
        JPushInterface.deleteAlias(this, 1);
        initViews();
        fillSavedLogin();
        // The loading dialog text is set once here; onClick only calls showLoading when a login
        // starts.
        showLoadingDialog("登录中");
        bindListeners();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back on this screen exits the whole app through MyApplation instead of returning to an
        // earlier activity. Returning true consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            MyApplation.getInstance().AppExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each time the screen comes to the foreground the saved ip and user type are dropped, so
        // they are present again only after a new login writes them.
        PreferencesUtils.removePreferences(this, "User", new String[]{"ip"});
        PreferencesUtils.removePreferences(this, "User", new String[]{"usertype"});
    }
}
