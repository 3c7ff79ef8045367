/*
 * Shows the user agreement in a WebView behind a loading dialog and closes on back or agree. The
 * dialog opened in onCreate is dismissed when WebViewUtils invokes the RefreshCallback's
 * onRefresh.
 */
package com.lorleria.gartedex.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.base.BaseActivity;
import com.lorleria.gartedex.callback.RefreshCallback;
import com.gartedex.utils.WebViewUtils;

/**
 * 用户协议
 */
public class AgreementActivity extends BaseActivity implements View.OnClickListener {

    private WebView webView;
    private TextView backText;
    private TextView agreeView;
    private RefreshCallback agreementCallback;

    private void loadVoiceList() {
    }

    private void loadAgreement() {
        agreementCallback = new RefreshCallback() {
            @Override
            public void onRefresh() {
                dismissLoading();
            }
        };
        WebViewUtils.setupWebView(this, webView, agreementCallback);
        webView.loadUrl("https://webcgi.farmapp.example:8000/work/appAgree/app.html");
    }

    private void bindListeners() {
        backText.setOnClickListener(this);
        agreeView.setOnClickListener(this);
    }

    private void initViews() {
        backText = findViewById(R.id.tv_back);
        agreeView = findViewById(R.id.tv_agree);
        webView = findViewById(R.id.wv_agreement);
    }

    /**
     * Only the agree button sets a result, code 1001, before the shared finish below. Back
     * finishes with no result set, and a click on any other view returns without finishing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                break;
            case R.id.tv_agree:
                setResult(1001);
                break;
            default:
                return;
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        // The dialog is shown before the views are bound and the page starts loading, so it covers
        // the whole load.
        showLoadingDialog(getString(R.string.dialog_jzz));
        showLoading();
        initViews();
        loadVoiceList();
        loadAgreement();
        bindListeners();
    }
}
