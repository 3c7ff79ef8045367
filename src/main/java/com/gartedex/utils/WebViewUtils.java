/*
 * Configures WebViews with one shared setup: JavaScript, DOM storage, file access, wide viewport,
 * UTF-8 text, and a client that routes navigation and reports finished loads. Every public
 * overload ends in setupWebView(Context, WebView, RefreshCallback), and passes null when there is
 * no callback. setupBridge and both configure overloads also attach a WebJsBean under the script
 * name "Mobile". For those calls the Context must be an Activity.
 */
package com.gartedex.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.lorleria.gartedex.callback.RefreshCallback;
import com.lorleria.gartedex.mvp.model.WebJsBean;

/**
 * WebView设置：开启JavaScript和本地存储，链接在本WebView内打开，
 * 页面加载完成时调用 RefreshCallback.onRefresh
 */
public class WebViewUtils {

    /**
     * 基本设置，页面加载完成时回调 callback(可为 null)
     */
    public static void setupWebView(Context context, WebView webView, final RefreshCallback callback) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        // the asset pages (file://) fetch the app's backend over http through the "Mobile" bridge
        settings.setAllowUniversalAccessFromFileURLs(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        webView.setWebChromeClient(new WebChromeClient());
        // Navigation routing is decided by the page being left, not by the link alone.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                String current = view.getUrl();
                if (!url.startsWith("file://") && current != null && current.startsWith("file://")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // The flag lets startActivity work even when the view's context is not an
                    // Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    view.getContext().startActivity(intent);
                    return true;
                }
                // Loading here and returning true keeps every other link inside this WebView.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // This runs after every finished load, so on a page that navigates, the callback
                // fires once per page.
                if (callback != null) {
                    callback.onRefresh();
                }
            }
        });
    }

    /**
     * 基本设置，无回调
     */
    public static void setupWebView(Context context, WebView webView) {
        setupWebView(context, webView, null);
    }

    /**
     * 基本设置；titleView 是页面所在的标题栏文字，标题由调用方设置，这里不改
     */
    public static void setupWebView(TextView titleView, Context context, WebView webView, RefreshCallback callback) {
        setupWebView(context, webView, callback);
    }

    /**
     * 图表页面用，同 setupWebView
     */
    public static void initWebView(Context context, WebView webView) {
        setupWebView(context, webView, null);
    }

    /**
     * 图表页面用，同 setupWebView
     */
    public static void setUpWebView(Context context, WebView webView) {
        setupWebView(context, webView, null);
    }

    /**
     * H5页面用，加载完成时回调；页面经 "Mobile" 桥与应用交互
     */
    public static void configure(Context context, WebView webView, RefreshCallback callback) {
        setupBridge(context, webView, callback);
    }

    /**
     * H5页面用，无回调
     */
    public static void configure(Context context, WebView webView) {
        setupBridge(context, webView, null);
    }

    /**
     * 每次页面加载完成都回调，由回调重新发送图表参数
     */
    public static void setupRefreshWebView(Context context, WebView webView, RefreshCallback callback) {
        setupWebView(context, webView, callback);
    }

    /**
     * 页面脚本就绪(加载完成)后回调，由回调画图；页面经 "Mobile" 桥取服务器地址和登录信息
     */
    public static void setupBridge(Context context, WebView webView, RefreshCallback callback) {
        setupWebView(context, webView, callback);
        // The cast throws ClassCastException for a non-Activity context. The "Mobile" object
        // becomes visible to scripts only from the next page load, so callers must call this
        // before loadUrl.
        webView.addJavascriptInterface(new WebJsBean((Activity) context), "Mobile");
    }
}
