/*
 * Shows the splash layout, then opens either an advertisement screen or the main or login screen,
 * finishing itself either way. onCreate reads the stored token and checks the network; with a
 * network, loadAdvertisement fetches the advertisement and, on success or failure, schedules the
 * splash message after 2000 ms. splashHandler picks the destination, and without a network a
 * dialog's confirm button sends the message at once.
 */
package com.lorleria.gartedex.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.base.BaseActivity;
import com.lorleria.gartedex.mvp.callback.AdvCallback;
import com.lorleria.gartedex.mvp.model.AdvBean;
import com.lorleria.gartedex.mvp.presenter.AdvPresenter;
import com.gartedex.utils.NetworkUtils;
import com.gartedex.utils.PreferencesUtils;
import com.lorleria.gartedex.widgets.CustomDialogBuilder;

public class WelcomeActivity extends BaseActivity {
    /**
     * The only message value splashHandler acts on.
     */
    private final int splashMessage = 1;
    AdvBean advBean;
    private String userToken;
    Handler splashHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == splashMessage) {
                // An advertisement opens only when the loaded data has a first entry with a
                // non-empty picture URL; offline or after a failed request advBean is null, so the
                // main or login path is taken.
                if ((advBean != null && advBean.getData().size() != 0) && (!TextUtils.isEmpty(advBean.getData().get(0).getPicUrl())) && advBean != null) {
                    openAdvertisement();
                } else {
                    openMain();
                }
            }
        }
    };

    private void loadAdvertisement() {
        AdvPresenter presenter = new AdvPresenter(new AdvCallback() {
            @Override
            public void onLoaded(AdvBean bean) {
                advBean = bean;
                splashHandler.sendEmptyMessageDelayed(splashMessage, 2000);
            }

            @Override
            public void onFailure(String message) {
                splashHandler.sendEmptyMessageDelayed(splashMessage, 2000);
            }
        });
        presenter.loadAdv(1);
    }

    final void openAdvertisement() {
        Intent intent = new Intent();
        intent.setClass(this, AdvertisementActivity.class);
        intent.putExtra("pictureUrl", advBean.getData().get(0).getPicUrl() + "");
        intent.putExtra("token", userToken);
        startActivity(intent);
        finish();
    }

    /**
     * A non-empty stored token goes to Main2Activity, an empty one to LogInActivity.
     */
    final void openMain() {
        Intent intent = new Intent();
        if (!TextUtils.isEmpty(userToken)) {
            intent.setClass(this, Main2Activity.class);
        } else {
            intent.setClass(this, LogInActivity.class);
        }
        startActivity(intent);
        finish();
    }

    private void checkNetworkAndStart() {
        // Without a network, confirming the dialog continues to main or login without an advertisement.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            CustomDialogBuilder builder = new CustomDialogBuilder(this, 4);
            builder.setContent("未连接网络，请检查您的网络状态");
            builder.setSureText("确定");
            builder.setPositiveListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    splashHandler.sendEmptyMessage(splashMessage);
                }
            });
            builder.create().show();
        } else {
            loadAdvertisement();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        // When not the root of its task the activity finishes at once, skipping the token read and
        // network check.
        if (!isTaskRoot()) {
            finish();
            return;
        }
        userToken = (String) PreferencesUtils.getValue(this, "User", "token", "");
        checkNetworkAndStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the pending delayed message so no screen is started after this activity is
        // destroyed.
        if (splashHandler != null) {
            splashHandler.removeCallbacksAndMessages(null);
        }
    }
}
