/*
 * General WebView screen for the "webUrl" page with the "Mobile" JS bridge. The title comes from
 * the "title" extra, or falls back to the weather title. When "from" is "receiver", the farm name
 * and position from the intent are appended to the URL. EventBus strings from the page can change
 * the title or close the screen. The title bar back and the hardware back both go back in the page
 * history before closing.
 */
package com.lorleria.gartedex.ui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.lorleria.gartedex.MyApplation;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.base.BaseActivity;
import com.lorleria.gartedex.mvp.callback.BaseLandView;
import com.lorleria.gartedex.mvp.model.BaseLandBean;
import com.lorleria.gartedex.mvp.model.WebJsBean;
import com.lorleria.gartedex.mvp.presenter.BaseLandPresenter;
import com.gartedex.utils.DateUtil;
import com.gartedex.utils.WebViewUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows the web page given in the "webUrl" extra with the "Mobile" bridge: an ad from the home
 * banners (title = ad name) or the weather warning page (push or JS, no title extra).
 */
public class WebViewActivity extends BaseActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setContentLayout(R.layout.activity_web_view);
        String title = getIntent().getStringExtra("title");
        // An empty or missing "title" extra falls back to the weather warning title.
        showTitle(TextUtils.isEmpty(title) ? getString(R.string.web_weather_title) : title);
        webView = (WebView) findViewById(R.id.wb_web_view);
        loadFarmList();
        WebViewUtils.setupWebView(this, webView);
        webView.addJavascriptInterface(new WebJsBean(this), "Mobile");
        webView.loadUrl(buildUrl());
    }

    /**
     * The weather push names a farm and its position; the page gets them as query parameters.
     */
    private String buildUrl() {
        String url = getIntent().getStringExtra("webUrl");
        // Only an intent with "from" = "receiver" gets the extra parameters; every other caller
        // loads the URL unchanged.
        if (!"receiver".equals(getIntent().getStringExtra("from"))) {
            return url;
        }
        // The Uri builder keeps any query the URL already has and adds farmName, lat and lon after
        // it, each value URL-encoded.
        return Uri.parse(url).buildUpon()
                .appendQueryParameter("farmName", getIntent().getStringExtra("farmName"))
                .appendQueryParameter("lat", getIntent().getStringExtra("lat"))
                .appendQueryParameter("lon", getIntent().getStringExtra("lon"))
                .build().toString();
    }

    /**
     * The bridge's getFarmList reads MyApplation.baseLandBean, so it is loaded once when missing.
     */
    private void loadFarmList() {
        // A cached list skips the request. The empty onError leaves the field null, so a later
        // screen retries the load.
        if (MyApplation.baseLandBean != null) {
            return;
        }
        new BaseLandPresenter(new BaseLandView() {
            @Override
            public void onSuccess(BaseLandBean dto) {
                MyApplation.baseLandBean = dto;
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(String error) {
            }
        }).loadBaseLand(DateUtil.formatNow("yyyy-MM-dd"), DateUtil.formatNow("yyyy-MM-dd"));
    }

    /**
     * Events of the page: setBaseTitle posts "title/report_title", goToNative closes the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String event) {
        if (TextUtils.isEmpty(event)) {
            return;
        }
        // The suffix is stripped and the rest becomes the title, so "Frost warning/report_title"
        // shows "Frost warning".
        if (event.endsWith("/report_title")) {
            showTitle(event.substring(0, event.length() - "/report_title".length()));
        } else if (event.equals("goToNative")) {
            finish();
        }
    }

    @Override
    public void onBackClicked() {
        // The title bar back button uses the same history-first rule as the hardware back key.
        super.onBackClicked();
        goBackOrFinish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here, so closing happens only through goBackOrFinish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBackOrFinish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void goBackOrFinish() {
        // Steps back one page while the WebView has history, and closes the screen only on the
        // first page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // This pairs with the guarded register call in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
