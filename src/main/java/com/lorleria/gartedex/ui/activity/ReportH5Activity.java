/*
 * Hosts a monthly report web page and links its events to native sharing, a poster page and
 * navigation. onCreate records a start time, reads report parameters from the Intent and the
 * "User" preferences, and calls markReportRead with reportId. It then loads a URL built from
 * baseUrl, userId and reportMode and wires up the share popup and the help icon. String events
 * posted on the EventBus reach onEventMainThread, which opens the poster page, asks for share
 * consent, shows the share popup or records whether the report has data. onDestroy submits the
 * seconds spent on the screen.
 */
package com.lorleria.gartedex.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.base.BaseActivity;
import com.lorleria.gartedex.callback.RefreshCallback;
import com.lorleria.gartedex.mvp.callback.ResponseOnlyView;
import com.lorleria.gartedex.mvp.model.BaseResponse;
import com.lorleria.gartedex.mvp.presenter.DevicePresenter;
import com.lorleria.gartedex.ui.pop.SharePopup;
import com.lorleria.gartedex.ui.pop.XiaoDContentPop;
import com.gartedex.utils.ClickThrottleUtil;
import com.gartedex.utils.DateUtil;
import com.gartedex.utils.PreferencesUtils;
import com.gartedex.utils.ToastUtil;
import com.gartedex.utils.WeChatShare;
import com.gartedex.utils.WebViewUtils;
import com.lorleria.gartedex.widgets.CustomDialogBuilder;
import com.lorleria.gartedex.widgets.TZImageView;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 月报-H5交互页面
 */
public class ReportH5Activity extends BaseActivity implements PopupWindow.OnDismissListener {

    /**
     * H5界面
     */
    private WebView webView;
    /**
     * Month label from DateUtil.getMonth(reportMode), used in the share title and description.
     */
    String monthText;
    /**
     * 公司
     */
    String companyName;
    /**
     * 用户
     */
    String workerName;
    /**
     * 地址
     */
    private String baseUrl;
    /**
     * 报告
     */
    private String reportId;
    /**
     * 月份参数
     */
    private String reportMode;
    /**
     * 用户ID
     */
    private String userId;
    /**
     * 标识，是否有数据
     */
    private boolean hasData = false;
    /**
     * 开始时间和结束时间
     */
    private long startTime, endTime;
    /**
     * 分享弹窗
     */
    private SharePopup sharePopup;
    /**
     * 小D图标
     */
    private TZImageView helpIcon;
    /**
     * 内容
     */
    private String content;
    /**
     * 生成海报和分享用
     */
    private Map<String, String> shareParams;

    /**
     * 加载数据
     */
    private void loadReportData() {
        // Only errors are shown, as a toast. A successful response is ignored.
        DevicePresenter devicePresenter = new DevicePresenter(new ResponseOnlyView() {

            @Override
            public void onSuccess3(BaseResponse data) {
            }

            @Override
            public void onError4(String message) {
                ToastUtil.showToast(ReportH5Activity.this, message);
            }
        });
        devicePresenter.markReportRead(reportId);
    }

    /**
     * 设置组件监听
     */
    private void setListeners() {
        sharePopup.setOnDismissListener(this);
        helpIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Taps that ClickThrottleUtil reports as repeats for this icon id are ignored.
                if (!ClickThrottleUtil.isRepeatClick(R.id.iv_main_d)) {
                    // Inherited helpers supply the audio URL and text for index 0 of this key, and
                    // both are shown in a XiaoDContentPop.
                    String voiceUrl = getVoice2(0, "种植月报");
                    String voiceText = getVoiceContent(0, "种植月报");
                    new com.lxj.xpopup.XPopup.Builder(ReportH5Activity.this).asCustom(new XiaoDContentPop(ReportH5Activity.this, voiceUrl, voiceText)).show();

                }
            }
        });
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so the WebView's default long-press
                // handling does not run.
                return true;
            }
        });

    }

    /**
     * 初始化数据
     */
    private void initData() {
        sharePopup = new SharePopup(this);
        reportMode = getIntent().getStringExtra("m");
        content = getIntent().getStringExtra("content");
        reportId = getIntent().getStringExtra("reportId");
        // These values come from the "User" preferences with empty defaults, so a missing h5url
        // leaves baseUrl as just "/re_new".
        userId = (String) PreferencesUtils.getValue(this, "User", "userid", "");
        baseUrl = PreferencesUtils.getValue(this, "User", "h5url", "") + "/re_new";
        companyName = (String) PreferencesUtils.getValue(this,"User","companyname","");
        workerName =  (String) PreferencesUtils.getValue(this,"User","workername","");
        monthText = DateUtil.getMonth(reportMode);
    }

    /**
     * 根据固定地址推定成海报地址
     *
     * @return posters
     */
    private String buildPosterUrl() {
        // Example: with userId "7", reportMode "M" and shareParams {a=1}, the result is baseUrl +
        // "/#/poster?t=app&uid=7&m=M&a=1". Keys and values are appended without URL encoding.
        // shareParams is set only by a shareReport event, so a call must come after one.
        String posters = baseUrl + "/#/poster?t=app&uid=" + userId + "&m=" + reportMode;
        for (Map.Entry<String, String> stringStringEntry : shareParams.entrySet()) {
            posters += "&" + stringStringEntry.getKey() + "=" + stringStringEntry.getValue();
        }
        return posters;
    }

    /**
     * 根据固定地址推定成分享地址
     *
     * @param t t
     * @return String
     */
    final String buildH5Url(String t) {
        // t selects the page variant: onCreate loads "app", and showShareDialog shares "html".
        return baseUrl + "/#?t=" + t + "&uid=" + userId + "&m=" + reportMode;
    }

    /**
     * H5加载完成回调
     */
    private RefreshCallback webCallback = new RefreshCallback() {
        @Override
        public void onRefresh() {
            // This callback is passed to WebViewUtils.configure. When it fires, the loading view
            // opened in onCreate is dismissed.
            dismissLoading();
        }
    };

    /**
     * 加载H5网页
     */
    private void initWebView() {
        webView = (WebView) findViewById(R.id.wb_report);
        String url = buildH5Url("app");
        // The WebView is configured before loadUrl, so the callback is attached for the first
        // load.
        WebViewUtils.configure(this, webView, webCallback);
        webView.loadUrl(url);
        helpIcon = (TZImageView) findViewById(R.id.iv_main_d);

    }

    /**
     * 创建
     *
     * @param savedInstanceState savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Paired with endTime in onDestroy to report the seconds spent on the screen.
        startTime = DateUtil.currentTimeMillis();
        requestInfo("ZZYB");
        setContentLayout(R.layout.activity_report_h5);
        showLoadingDialog(getString(R.string.dialog_jzz));
        showLoading();
        hideAllTitleBars();
        getTitleLayout().setVisibility(View.GONE);
        // initData sets baseUrl, userId and reportMode before initWebView builds the URL, and
        // creates sharePopup. initWebView assigns webView and helpIcon before setListeners uses
        // them.
        initData();
        loadReportData();
        initWebView();
        // The help icon is made visible only for visitors. Otherwise it keeps the visibility set
        // in the layout.
        if(isVisitor()){
            helpIcon.setVisibility(View.VISIBLE);
        }
        setListeners();
    }

    @Override
    protected void onDestroy() {
        endTime = DateUtil.currentTimeMillis();
        // Example: 125400 ms on screen submits 125, because integer division drops the remainder.
        submitTime("ZZYB",(endTime - startTime)/1000);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 处理H5发来的事件
     *
     * @param event 事件内容
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String event) {
        // Events are plain strings posted on the EventBus. Empty ones are ignored.
        if (TextUtils.isEmpty(event)) {
            return;
        }
        if (event.equals("poster")) {
            String url = buildPosterUrl();
            Intent intent = new Intent(ReportH5Activity.this, PosterH5Activity.class);
            intent.putExtra("url", url);
            startActivity(intent);
        } else if (event.equals("circleofriends")) {
            showShareDialog("circleofriends");
            requestInfo("ZZYBFX-LJ");

        } else if (event.equals("goodfriend")) {
            showShareDialog("goodfriend");
            requestInfo("ZZYBFX-LJ");


        } else if (event.equals("goToNative")) {
            finish();
        } else if (event.contains("shareReport")) {
            requestInfo("ZZYBFX");
            sharePopup.showAtLocation(webView, Gravity.BOTTOM, 0, 0);
            // The poster option follows the last havedata or nohavedata event. hasData starts
            // false.
            sharePopup.setPosterVisible(hasData);
            // The window is dimmed to half opacity, and onDismiss restores full opacity.
            setWindowAlpha(0.5f);
            String[] split = event.split("shareReport");
            shareParams = new Gson().fromJson(split[1], new TypeToken<Map<String, String>>() {
            }.getType());
        } else if (event.equals("havedata")) {
            hasData = true;
        } else if (event.equals("nohavedata")) {
            hasData = false;
        }

    }

    /**
     * 进行弹框的消除窗口的操作
     */
    @Override
    public void onDismiss() {
        setWindowAlpha(1f);
    }

    /**
     * 设置窗口透明度
     * @param f 透明度
     */
    public void setWindowAlpha(float f) {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.alpha = f;
        getWindow().setAttributes(layoutParams);
    }

    /**
     * 显示分享授权对话框
     */
    private void showShareDialog(String shareTarget) {
        CustomDialogBuilder customDialogBuilder = new CustomDialogBuilder(ReportH5Activity.this);
        customDialogBuilder.setContent("禾田通提醒您：详细种植数据分享需要您的授权~");
        customDialogBuilder.setSureText("授权分享");
        customDialogBuilder.setCancelText("我再想想");
        customDialogBuilder.setPositiveListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (TextUtils.isEmpty(shareTarget)) {
                    return;
                }
                // Both targets share the "html" page with the same title and description. They
                // differ only in the last argument: 1 for circleofriends and 0 for goodfriend.
                if(shareTarget.equals("circleofriends")){
                    String url = buildH5Url("html");
                    WeChatShare.getInstance().shareWebpage(url,companyName + monthText + "月种植报告",
                            workerName + monthText + "月份的种植月报已生成，快来点击查看吧~", 1);
                }
                if(shareTarget.equals("goodfriend")){
                    String url = buildH5Url("html");
                    WeChatShare.getInstance().shareWebpage(url,companyName + monthText + "月种植报告",
                            workerName + monthText + "月份的种植月报已生成，快来点击查看吧~", 0);
                }
            }
        });
        customDialogBuilder.setNegativeListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        customDialogBuilder.create().show();
    }

    /**
     * 键盘按下事件（控制返回）
     *
     * @param keyCode keyCode
     * @param event   event
     * @return boolean
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the WebView's history. The default back handling runs only when
        // there is no page to go back to.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Passing pause and resume to the WebView keeps its extra processing paused while the
        // activity is not in front.
        webView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }
}
