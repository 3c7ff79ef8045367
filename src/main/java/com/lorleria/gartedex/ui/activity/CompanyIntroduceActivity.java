/*
 * Shows a web page whose title and address come from the "title" and "url" extras. A loading
 * dialog stays up until WebViewUtils invokes the RefreshCallback, which dismisses it. onCreate
 * creates that callback before setupWebView and loads the URL last.
 */
package com.lorleria.gartedex.ui.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.base.BaseActivity;
import com.lorleria.gartedex.callback.RefreshCallback;
import com.gartedex.utils.WebViewUtils;

public class CompanyIntroduceActivity extends BaseActivity {
    private WebView webView;
    private TextView titleText;
    private RefreshCallback pageCallback;

    /**
     * The callback's only job is to hide the loading dialog shown in onCreate.
     */
    private void createPageCallback() {
        pageCallback = new RefreshCallback() {
            @Override
            public void onRefresh() {
                dismissLoading();
            }
        };
    }

    /**
     * The title view is passed along with the WebView and callback, so the helper has access to
     * the title while the page loads.
     */
    private void bindWebView() {
        WebViewUtils.setupWebView(titleText, this, webView, pageCallback);
    }

    private void initViews() {
        webView = (WebView) findViewById(R.id.wb_about_company);
        titleText = getTitleView();
    }

    @Override
    public void onBackClicked() {
        super.onBackClicked();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_company_introduce);
        showTitle(getIntent().getStringExtra("title"));
        showLoadingDialog(getString(R.string.jzz));
        showLoading();
        initViews();
        createPageCallback();
        bindWebView();
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
