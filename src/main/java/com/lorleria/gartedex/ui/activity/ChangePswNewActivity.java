/*
 * Lets the user enter a new password and submit it. The commit button stays dimmed and unclickable
 * until the field holds at least 4 characters, and the check box switches the field between plain
 * and masked text. Submitting sends the text through JsonPresenter2; its reply arrives in
 * onFailure as a JSON string, where code "0" clears the saved password for the stored username,
 * closes every activity through the application object and opens the login screen. Any other code
 * shows the server's msg.
 */
package com.lorleria.gartedex.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.lorleria.gartedex.MyApplation;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.base.BaseActivity;
import com.lorleria.gartedex.mvp.callback.MessageCallback;
import com.lorleria.gartedex.mvp.presenter.JsonPresenter2;
import com.gartedex.utils.PreferencesUtils;
import com.gartedex.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity itself is the check box listener, and onClick overrides BaseActivity's handler for
 * the commit button.
 */
public class ChangePswNewActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener{

    private CheckBox showPswCheckBox;
    EditText newPswEdit;
    TextView commitView;

    private void bindListeners() {
        showPswCheckBox.setOnCheckedChangeListener(this);
        commitView.setOnClickListener(this);
        newPswEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // More than 3 means at least 4 characters: "abc" leaves the button at alpha 0.5
                // and unclickable, while "abcd" enables it.
                if (newPswEdit.getText().toString().length()>3){
                    commitView.setAlpha(1);
                    commitView.setClickable(true);
                }else {
                    commitView.setAlpha((float) 0.5);
                    commitView.setClickable(false);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // setOnClickListener has just made commitView clickable again, so resetting the text runs
        // the watcher once on an empty field and leaves the button disabled.
        newPswEdit.setText("");
    }

    private void initViews() {
        showPswCheckBox=(CheckBox)findViewById(R.id.cb_changepsw_showpsw);
        newPswEdit=(EditText)findViewById(R.id.et_psw_new);
        commitView=(TextView)findViewById(R.id.tv_changepsw_commit);
        // The field starts with its text visible; the check box switches it to masked.
        newPswEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());//显示
        newPswEdit.setSelection(newPswEdit.getText().toString().length());
    }

    @Override
    public void onBackClicked() {
        super.onBackClicked();
        finish();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // 如果选中，显示密码
            newPswEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            // 否则隐藏密码
            newPswEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Keeps the cursor at the end of the text after the display mode changes.
        newPswEdit.setSelection(newPswEdit.getText().toString().length());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.tv_changepsw_commit:
                // The text length rule above governs the button's state, but an empty field is
                // still checked here and answered with a toast instead of a request.
                if (newPswEdit.getText().toString().equals("")){
                    ToastUtil.showToast(ChangePswNewActivity.this,getString(R.string.mmbdwk));
                }else {
                    showLoading();
                    new JsonPresenter2(new MessageCallback() {
                        @Override
                        public void onEmpty() {
                            dismissLoading();
                        }

                        @Override
                        public void onFailure(String msg) {
                            try {
                                JSONObject jsonObject=new JSONObject(msg);
                                // Only code "0" counts as success; any other code shows the
                                // server's msg text.
                                if (jsonObject.optString("code").equals("0")){
                                    ToastUtil.showToast(ChangePswNewActivity.this, getString(R.string.mmyxg));
                                    String username= (String) PreferencesUtils.getValue(ChangePswNewActivity.this,"User","username","");
                                    // The saved password is stored under the username plus
                                    // "userpaw", so blanking that key forces a fresh login.
                                    PreferencesUtils.putValue(ChangePswNewActivity.this,"User", username+"userpaw","");
                                    // Closing every activity before opening the login screen means
                                    // Back cannot return to screens from the old session.
                                    MyApplation.getInstance().finishAllActivity();
                                    Intent intent=new Intent(ChangePswNewActivity.this,LogInActivity.class);
                                    startActivity(intent);

                                }else{
                                    ToastUtil.showToast(ChangePswNewActivity.this,jsonObject.optString("msg"));
                                }
                            } catch (JSONException e) {
                                // A reply that is not valid JSON only prints a stack trace, with
                                // no message to the user.
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onCancel(String msg) {
                            ToastUtil.showToast(ChangePswNewActivity.this,msg);
                        }



                    }).loadJson(newPswEdit.getText().toString());
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_change_psw_new);
        showTitle(getString(R.string.xgmm));
        showLoadingDialog(getString(R.string.xgz));
        initViews();
        commitView.setClickable(false);
        bindListeners();
    }
}
