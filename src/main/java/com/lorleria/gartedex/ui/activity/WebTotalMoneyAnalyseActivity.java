/*
 * Hosts the cost-analysis page from the "webUrl" extra. The page gets its data through the
 * WebJsBean bridge named "Mobile". The farm list the bridge needs is cached in
 * MyApplation.baseLandBean and fetched only when empty. A String event "goToNative" on EventBus
 * closes the screen. The time between onCreate and onDestroy is reported under "CBFX" in whole
 * seconds.
 */
package com.lorleria.gartedex.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.lorleria.gartedex.MyApplation;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.base.BaseActivity;
import com.lorleria.gartedex.callback.RefreshCallback;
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
 * 成本分析-H5页面: the page in the "webUrl" extra draws the cost analysis and fetches its data
 * itself through the "Mobile" bridge (getHttp, getUserInfo, getFarmList).
 */
public class WebTotalMoneyAnalyseActivity extends BaseActivity {

    private WebView webView;
    /**
     * 开始时间和结束时间
     */
    private long startTime, endTime;

    /**
     * H5加载完成回调
     */
    private RefreshCallback webCallback = new RefreshCallback() {
        @Override
        public void onRefresh() {
            dismissLoading();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The guard keeps a second register call from throwing if this instance is already
        // registered; onDestroy unregisters it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // startTime pairs with endTime in onDestroy to measure how long the page stayed open.
        startTime = DateUtil.currentTimeMillis();
        requestInfo("CBFX");
        setContentLayout(R.layout.activity_web_total_money_analyse);
        showTitle(getString(R.string.cost_analyse_title));
        // The dialog is closed by webCallback once WebViewUtils reports that the page has loaded.
        showLoadingDialog(getString(R.string.jzz));
        showLoading();
        webView = (WebView) findViewById(R.id.wb_total_money);
        // The farm-list request is started before the page is loaded.
        loadFarmList();
        WebViewUtils.configure(this, webView, webCallback);
        webView.addJavascriptInterface(new WebJsBean(this), "Mobile");
        webView.loadUrl(getIntent().getStringExtra("webUrl"));
    }

    /**
     * The bridge's getFarmList reads MyApplation.baseLandBean, so it is loaded once when missing.
     */
    private void loadFarmList() {
        // A cached list skips the request. onError and onCompleted do nothing, so a failed load
        // leaves the field null and the next screen that calls this method tries again.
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
     * 处理H5发来的事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String event) {
        // Any other String event posted on the bus is ignored by this screen.
        if (!TextUtils.isEmpty(event) && event.equals("goToNative")) {
            finish();
        }
    }

    @Override
    public void onBackClicked() {
        super.onBackClicked();
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key walks the page history first and closes the screen only when there is no
        // earlier page.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        endTime = DateUtil.currentTimeMillis();
        // Integer division truncates to whole seconds, for example 95 400 ms becomes 95 and 999 ms
        // becomes 0.
        submitTime("CBFX", (endTime - startTime) / 1000);
        // Unregistering here matches the register call in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
