/*
 * First step of changing the password: checks the current password before moving on to the
 * new-password screen. The next button stays dimmed and unclickable until the field holds at least
 * 4 characters. Tapping it sends the text through JsonRequestPresenter. The reply comes back in
 * onFailure as JSON, where code "0" opens ChangePswNewActivity and closes this screen, and any
 * other code shows R.string.ymmcw.
 */
package com.lorleria.gartedex.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.base.BaseActivity;
import com.lorleria.gartedex.mvp.callback.NotifyCallback;
import com.lorleria.gartedex.mvp.presenter.JsonRequestPresenter;
import com.gartedex.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

//修改密码（原密码）
public class ChangePswOldActivity extends BaseActivity {
    TextView nextView;
    EditText oldPswEdit;


    private void bindListeners() {
        // Clicks go to onClick below, which sends the request.
        nextView.setOnClickListener(this);
        oldPswEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The same length rule as on the new-password screen: a length of 4 or more
                // enables the button, and anything shorter dims it to 0.5.
                if (oldPswEdit.getText().toString().length()>3){
                    nextView.setAlpha(1);
                    nextView.setClickable(true);
                }else {
                    nextView.setAlpha((float) 0.5);
                    nextView.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Runs the watcher once so the button ends up disabled, even though setOnClickListener
        // just made it clickable.
        oldPswEdit.setText("");
    }

    private void initViews() {
        nextView=(TextView)findViewById(R.id.tv_changepsw_next);
        oldPswEdit=(EditText)findViewById(R.id.et_psw_old);

    }

    @Override
    public void onBackClicked() {
        super.onBackClicked();
        finish();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.tv_changepsw_next:
                if (oldPswEdit.getText().toString().equals("")){
                    ToastUtil.showToast(ChangePswOldActivity.this,getString(R.string.mmbdwk));
                }else {
                    showLoading();
                    new JsonRequestPresenter(new NotifyCallback() {
                        @Override
                        public void onEmpty() {
                            dismissLoading();
                        }

                        @Override
                        public void onFailure(String msg) {
                            try {
                                JSONObject jsonObject=new JSONObject(msg);
                                // Code "0" is the only outcome that moves on; a reply that is not
                                // JSON is just logged.
                                if (jsonObject.optString("code").equals("0")){
                                    Intent intent=new Intent(ChangePswOldActivity.this,ChangePswNewActivity.class);
                                    startActivity(intent);
                                    // This screen is finished after the next one starts, so Back
                                    // from the new-password screen does not come back here.
                                    finish();
                                } else {
                                    ToastUtil.showToast(ChangePswOldActivity.this, getString(R.string.ymmcw));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onCancel(String msg) {
                            ToastUtil.showToast(ChangePswOldActivity.this,msg);
                            // Unlike onFailure, a cancel also hides the loading indicator here.
                            dismissLoading();
                        }

                    }).requestData(oldPswEdit.getText().toString());

                }
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_change_psw);
        showTitle(getString(R.string.xgmm));
        showLoadingDialog(getString(R.string.jyz));
        initViews();
        // This is reset by setOnClickListener in bindListeners; the setText("") at the end of
        // bindListeners is what leaves the button disabled.
        nextView.setClickable(false);
        bindListeners();
    }
}
