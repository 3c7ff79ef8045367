/*
 * An about screen with four actions: open the company introduction page, show a WeChat popup over
 * a dimmed window, open the dialer with a fixed number, and check for a new version. In debug
 * builds the version check goes through VersionPresenter, which calls back onResult or onFailure
 * on this activity. Otherwise it goes to Bugly's Beta.checkUpgrade. onResult compares the server's
 * version code with the installed one and picks a forced or optional update dialog, and both
 * dialogs lead to WebDownloadActivity. onCreate must build sharePopup and bind the views before
 * bindListeners runs.
 */
package com.lorleria.gartedex.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.tencent.bugly.beta.Beta;
import com.lorleria.gartedex.MyApplation;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.base.BaseActivity;
import com.lorleria.gartedex.mvp.callback.VersionCallback;
import com.lorleria.gartedex.mvp.model.BaseResponse;
import com.lorleria.gartedex.mvp.model.VersionBean;
import com.lorleria.gartedex.mvp.presenter.VersionPresenter;
import com.lorleria.gartedex.ui.pop.AboutWeixinPop;
import com.lorleria.gartedex.widgets.CustomDialogBuilder;
import com.gartedex.utils.ToastUtil;
import com.gartedex.utils.VersionUtils;

import java.util.HashMap;

public class AboutActivity extends BaseActivity implements VersionCallback {
    private RelativeLayout companyLayout, checkVersionLayout;
    private ImageView weixinButton, phoneButton;
    private AboutWeixinPop sharePopup;

    /**
     * All four views send clicks to this activity's onClick. The popup's dismiss listener resets
     * the window alpha to 1, which undoes the 0.5 dimming set when the popup is shown.
     */
    private void bindListeners() {

        companyLayout.setOnClickListener(this);
        weixinButton.setOnClickListener(this);
        phoneButton.setOnClickListener(this);
        checkVersionLayout.setOnClickListener(this);
        sharePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1);
            }
        });

    }

    private void bindViews() {
        companyLayout = (RelativeLayout) findViewById(R.id.rl_about_conmany);
        checkVersionLayout = (RelativeLayout) findViewById(R.id.rl_about_checkversion);
        phoneButton = (ImageView) findViewById(R.id.iv_btn_phone);
        weixinButton = (ImageView) findViewById(R.id.iv_btn_weixin);
    }

    /**
     * This dialog is not cancelable and sets only a confirm button, so confirming is its only
     * button action, and confirming opens WebDownloadActivity.
     */
    private void showForcedUpdateDialog() {
        CustomDialogBuilder builder = new CustomDialogBuilder(this, 4);
        builder.setContent("检查到最新版本，是否更新?");
        builder.setSureText("马上更新");
        builder.setCancelable(false);
        builder.setPositiveListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                Intent intent = new Intent();
                intent.setClass(AboutActivity.this, WebDownloadActivity.class);
                startActivity(intent);
            }
        });
        builder.create().show();
    }

    /**
     * Unlike the forced dialog, this one is cancelable and has a cancel button that only closes
     * it, leaving the current version in use.
     */
    private void showOptionalUpdateDialog() {
        CustomDialogBuilder builder = new CustomDialogBuilder(this);
        builder.setContent("检查到最新版本，是否更新?");
        builder.setSureText("更新");
        builder.setCancelText("放弃");
        builder.setPositiveListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                Intent intent = new Intent();
                intent.setClass(AboutActivity.this, WebDownloadActivity.class);
                startActivity(intent);
            }
        });
        builder.setNegativeListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Changes the alpha of the whole activity window. The popup path passes 0.5 and the dismiss
     * listener passes 1.
     */
    public void setWindowAlpha(float f) {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.alpha = f;
        getWindow().setAttributes(layoutParams);
    }

    @Override
    public void onBackClicked() {
        super.onBackClicked();
        finish();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent;
        switch (v.getId()) {
            case R.id.rl_about_conmany:
                intent = new Intent(AboutActivity.this, CompanyIntroduceActivity.class)
                        .putExtra("url", "https://mp.weixin.qq.com/s/company-introduction")
                        .putExtra("title", "公司介绍");
                startActivity(intent);
                break;
            case R.id.iv_btn_weixin:
                // The popup is shown first and the window is then dimmed. Its dismiss listener
                // brings the alpha back to 1.
                sharePopup.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                setWindowAlpha(0.5F);
                break;
            case R.id.iv_btn_phone:
                intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "010-12345678"));
                // FLAG_ACTIVITY_NEW_TASK starts the dialer in its own task rather than on top of
                // this activity's stack.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.rl_about_checkversion:
                // Only the debug flag selects the app's own version endpoint. The loading dialog
                // opened here is closed in onResult or onFailure.
                if (MyApplation.getInstance().ISDEBUG) {
                    showLoadingDialog("请稍后");
                    showLoading();
                    HashMap params = new HashMap<String, String>();
                    params.put("type", "1");
                    VersionPresenter versionPresenter = new VersionPresenter(AboutActivity.this);
                    versionPresenter.requestVersion(params);
                } else {
                    Beta.checkUpgrade();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_about);
        showTitle("关于我们");
        sharePopup = new AboutWeixinPop(this);
        bindViews();
        bindListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The server code is parsed as a double and compared with the installed version code. For
     * example, server "12" against installed 11 gives 12.0 > 11, and then isUpdates decides: "1"
     * shows the forced dialog, "0" shows nothing, and any other value shows the optional dialog.
     */
    @Override
    public void onResult(BaseResponse<VersionBean> response) {
        dismissLoading();
        // Stays 0 when the code is missing or not numeric, so the comparison fails and the
        // "already latest" toast is shown.
        double newVersionCode = 0;
        try {
            newVersionCode = Double.valueOf(response.getData().getVCode());
        } catch (Exception e) {

        }
        if (newVersionCode > VersionUtils.getVersionCode(AboutActivity.this)) {
            if (response.getData().getIsUpdates().equals("1")) {
                showForcedUpdateDialog();
            } else if (!response.getData().getIsUpdates().equals("0")) {
                showOptionalUpdateDialog();
            }
        } else {
            ToastUtil.showToast(AboutActivity.this, "当前版本已是最新版本!");
        }

    }

    /**
     * Hides the loading dialog and shows the presenter's message as is.
     */
    @Override
    public void onFailure(String msg) {
        dismissLoading();
        ToastUtil.showToast(AboutActivity.this, msg);
    }
}
