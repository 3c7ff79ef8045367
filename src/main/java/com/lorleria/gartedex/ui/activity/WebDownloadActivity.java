/*
 * Download screen for a new app version. onCreate shows a loading dialog and asks VersionPresenter
 * for the type "1" version. onResult loads the returned address into the WebView. When the page
 * starts a download, the listener hands the URL to the system as an ACTION_VIEW intent instead of
 * downloading inside the WebView. Both result callbacks hide the loading dialog.
 */
package com.lorleria.gartedex.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.DownloadListener;
import android.webkit.WebView;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.base.BaseActivity;
import com.lorleria.gartedex.mvp.callback.VersionCallback;
import com.lorleria.gartedex.mvp.model.BaseResponse;
import com.lorleria.gartedex.mvp.model.VersionBean;
import com.lorleria.gartedex.mvp.presenter.VersionPresenter;
import com.gartedex.utils.ToastUtil;
import com.gartedex.utils.WebViewUtils;

import java.util.HashMap;

/**
 * 下载新版本: asks the version service again (type "1", as AboutActivity) and opens the returned
 * download address; the file itself is handed to the system (browser / download manager).
 */
public class WebDownloadActivity extends BaseActivity implements VersionCallback {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_web_download);
        showTitle(getString(R.string.web_download_title));
        webView = (WebView) findViewById(R.id.wb_download);
        WebViewUtils.setupWebView(this, webView);
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Only the download URL is used; the user agent, content disposition, MIME type
                // and length are ignored.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        });
        showLoadingDialog("请稍后");
        showLoading();
        // The map is raw-typed, so put accepts any key and value types here.
        HashMap params = new HashMap<String, String>();
        params.put("type", "1");
        new VersionPresenter(this).requestVersion(params);
    }

    @Override
    public void onResult(BaseResponse<VersionBean> response) {
        dismissLoading();
        // A response without data is treated the same as an empty URL: it shows the "下载地址为空" toast
        // and loads nothing.
        String url = response.getData() == null ? null : response.getData().getUrl();
        if (TextUtils.isEmpty(url)) {
            ToastUtil.showToast(this, "下载地址为空");
            return;
        }
        webView.loadUrl(url);
    }

    @Override
    public void onFailure(String msg) {
        dismissLoading();
        ToastUtil.showToast(this, msg);
    }

    @Override
    public void onBackClicked() {
        super.onBackClicked();
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first steps back through the WebView history and only closes the screen
        // once there is no page left to go back to.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
