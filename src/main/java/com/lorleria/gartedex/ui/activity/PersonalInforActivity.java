/*
 * Shows the worker's name, company and account from the "User" preferences and lets the user
 * rename themselves, open the password-change screen or log out. onCreate must find the views,
 * then fill the labels, then build the name dialog, which reads the name label, and only then
 * attach listeners. Logging out first closes an open sign-in record through SignOutPresenter3 when
 * MyApplation.isSign is set, and only after it succeeds calls DataPresenter.logout. The activity
 * itself is handed to DataPresenter, and its BaseResponseView methods end the loading state;
 * onSuccess wipes the stored session data and starts LogInActivity.
 */
package com.lorleria.gartedex.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.lorleria.gartedex.MyApplation;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.base.BaseActivity;
import com.lorleria.gartedex.db.DBPointBean;
import com.lorleria.gartedex.db.DBdeviceBean;
import com.lorleria.gartedex.mvp.callback.BaseResponseView;
import com.lorleria.gartedex.mvp.callback.SignOutRecordCallback;
import com.lorleria.gartedex.mvp.model.BaseResponse;
import com.lorleria.gartedex.mvp.model.SignOut;
import com.lorleria.gartedex.mvp.model.SignOutBean;
import com.lorleria.gartedex.mvp.presenter.DataPresenter;
import com.lorleria.gartedex.mvp.presenter.SignOutPresenter3;
import com.lorleria.gartedex.service.UploadPointService;
import com.gartedex.utils.PreferenceListUtils;
import com.gartedex.utils.PreferencesUtils;
import com.gartedex.utils.DateUtil;
import com.gartedex.utils.ToastUtil;
import com.lorleria.gartedex.widgets.CancelableDialog;
import com.lorleria.gartedex.widgets.CustomDialogBuilder;

import org.litepal.crud.DataSupport;

/**
 * 个人信息
 */
public class PersonalInforActivity extends BaseActivity implements BaseResponseView {
    private RelativeLayout changePswLayout;
    /**
     * Package-private so ChangeNameCallback can set the new name on it after a successful rename.
     */
    TextView nameText;
    /**
     * Built once in createNameDialog and reused on every tap of the name label.
     */
    private CancelableDialog nameDialog;


    private TextView exitButton,companyText,accountText;


/**
 * Each value defaults to an empty string, so a missing preference leaves its label blank rather
 * than failing.
 */
private void fillUserInfo(){
    nameText.setText(PreferencesUtils.getValue(this,"User","workername","").toString());
    companyText.setText(PreferencesUtils.getValue(this,"User","companyname","").toString());
    accountText.setText(PreferencesUtils.getValue(this,"User","username","").toString());
}

    /**
     * Built once, seeded with the label's current text, so it must run after fillUserInfo. It is
     * only shown when the name label is tapped.
     */
    private void createNameDialog(){
        CustomDialogBuilder builder = new CustomDialogBuilder(this, nameText.getText().toString(), 3);
        builder.setInputListener(new ChangeNameListener(this));
        nameDialog = builder.create();
    }
    /**
     * The activity is the click handler for all three views, and onClick dispatches on the view
     * id; the company and account labels get no listener.
     */
    private void setListeners() {
        changePswLayout.setOnClickListener(this);
        nameText.setOnClickListener(this);
        exitButton.setOnClickListener(this);
    }
    private void findViews() {
        changePswLayout = (RelativeLayout) findViewById(R.id.rl_personal_changepsw);
        nameText = (TextView) findViewById(R.id.tv_personal_name);

        exitButton = (TextView) findViewById(R.id.tv_exitapp);
        companyText=(TextView) findViewById(R.id.tv_personal_companyname);
        accountText=(TextView) findViewById(R.id.tv_personal_account);
    }



    /**
     * 退出
     */
    private void signOut() {
        showLoadingDialog(getString(R.string.tcz));
        showLoading();
        // With an open sign-in record, the point upload service is stopped and the record,
        // identified by MyApplation.signId, is closed with the current time and last known
        // location before logging out.
        if (MyApplation.isSign){

            stopService(new Intent(this, UploadPointService.class));
            SignOut body = new SignOut();
            body.setId(MyApplation.signId);
            body.setEndTime(DateUtil.formatNow("yyyy-MM-dd HH:mm:ss"));
            body.setEndLatitude(MyApplation.latitude);
            body.setEndLongitude(MyApplation.longitude);
            body.setEndProvince(MyApplation.province);
            body.setEndCity(MyApplation.city);
            body.setEndCounty(MyApplation.county);
            body.setEndAddress(MyApplation.address);
            // Logout and the DBPointBean wipe happen only after the record is closed; on failure
            // the loading state ends with no message and the user stays logged in.
            SignOutPresenter3 presenter3 = new SignOutPresenter3(new SignOutRecordCallback() {
                @Override
                public void onLoaded(SignOutBean data) {
                    DataPresenter  dataPresenter=new DataPresenter(PersonalInforActivity.this);
                    dataPresenter.logout();
                    DataSupport.deleteAll(DBPointBean.class);
                }

                @Override
                public void onFailure(String message) {
                    dismissLoading();
                }

            });
            presenter3.signOut(body);
        }else {
            DataPresenter  dataPresenter=new DataPresenter(this);
            dataPresenter.logout();
        }

    }

    /**
     * 弹出键盘
     */
    final void toggleKeyboard() {
        // toggleSoftInput flips the keyboard: it hides it when it is shown and shows it when
        // hidden.
        InputMethodManager keyBoard = (InputMethodManager)
                getSystemService(INPUT_METHOD_SERVICE);
        keyBoard.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
    @Override
    public void onCompleted() {
        dismissLoading();

    }

    @Override
    public void onSuccess(BaseResponse o) {
        dismissLoading();
        MyApplation.getInstance().finishAllActivity();
        Intent intent=new Intent(this,LogInActivity.class);
        startActivity(intent);
        // Read before the resets because two keys are built from it: for username "worker1" they
        // are "worker1userpaw" and "worker1monitorpoint". The username entry itself is kept.
        String username = (String) PreferencesUtils.getValue(this,"User","username","");

        PreferencesUtils.putValue(this,"cropsite", "isfirstopen", true);
        PreferencesUtils.putValue(this,"User","isfirstlogin",true);
        PreferencesUtils.putValue(this,"User", "token", "");
        PreferencesUtils.putValue(this,"User", username+"userpaw", "");
        PreferencesUtils.putValue(this,"User",username+"monitorpoint",0);
        // These three preference files are emptied completely, while the "User" file only loses
        // the keys named below.
        PreferencesUtils.clearPreferences(this, "fieldorder");
        PreferencesUtils.clearPreferences(this, "datacollection");
        PreferencesUtils.clearPreferences(this,"TimeDataCache");
        PreferencesUtils.removePreferences(this,"User",new String[] { "ip" });
        PreferencesUtils.removePreferences(this,"User",new String[] { "usertype" });
        PreferenceListUtils.clearStringList(this,"config","permission");
        // The 1 is the sequence number JPush echoes back in its alias callback.
        JPushInterface.deleteAlias(this,1);
        // Cached devices are removed on every logout; point rows are removed only in the sign-out
        // path of signOut.
        DataSupport.deleteAll(DBdeviceBean.class);
    }

    @Override
    public void onError(String info) {
        dismissLoading();
        ToastUtil.showToast(this,info);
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
            case R.id.rl_personal_changepsw:
                Intent intent = new Intent(this, ChangePswOldActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_personal_name:

              // The dialog was seeded in onCreate with the name shown at that moment.
              nameDialog.show();
                break;
            case R.id.tv_exitapp:

                signOut();
                break;


            default:
                break;
        }
    }

    /**
     * The order of the four setup calls matters: createNameDialog needs the views found and the
     * name label filled.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_personal_infor);
        showTitle(getString(R.string.grxx));

        showLoadingDialog(getString(R.string.xgz));
        findViews();
        fillUserInfo();
        createNameDialog();
        setListeners();

    }
    @Override
    protected void onResume() {
        super.onResume();

    }

}
