/*
 * Builds a shareable poster image from a web page and saves it or shares it to WeChat. onCreate
 * reads the page address from the launching Intent, loads it into the WebView and registers with
 * EventBus. Each non-empty String event rebuilds posterBitmap by drawing the title bar and the
 * full WebView into bitmaps and stacking them. That shared field is what gets saved, after a
 * storage permission check, or shared after the user accepts a consent dialog. The commit button
 * opens SharePosterPopup and dims the window until the popup is dismissed.
 */
package com.lorleria.gartedex.ui.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import rx.Observable;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.base.BaseActivity;
import com.lorleria.gartedex.ui.pop.SharePosterPopup;
import com.gartedex.utils.StatusBarUtil;
import com.gartedex.utils.WeChatShare;
import com.gartedex.utils.WebViewUtils;
import com.lorleria.gartedex.widgets.CustomDialogBuilder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PosterH5Activity extends BaseActivity implements PopupWindow.OnDismissListener {

    private RelativeLayout titleLayout;
    private ImageView titleImage;
    private ImageView backButton;
    private TextView titleText;
    private TextView commitText;
    private WebView webView;
    private SharePosterPopup sharePopup;
    private String url;
    /**
     * Holds the most recently built poster. The save path, the permission callback and the share
     * dialog all read it at the moment they run.
     */
    Bitmap posterBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtil.applyDefaultStatusBar(this);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.pure_white));

        // On Lollipop and later a WebView draws only its visible part unless this is enabled. It
        // must run before any WebView is created, so it comes before setContentLayout inflates the
        // layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            WebView.enableSlowWholeDocumentDraw();
        }

        setContentLayout(R.layout.activity_poster_h5);

        // EventBus throws if the same subscriber registers twice, so the check keeps a repeated
        // onCreate path from failing. The matching unregister is in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        readUrlFromIntent();
        hideAllTitleBars();
        initViews();
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String event) {
        if (TextUtils.isEmpty(event)) {
            return;
        }
        // The poster is rebuilt for every non-empty event, including strings that match none of
        // the branches below, so each save or share uses the page as it looks now.
        buildPosterBitmap();
        if (event.equals("save_poster")) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                savePoster(posterBitmap);
            } else {
                // The request code 12 is matched in onRequestPermissionsResult, which saves once
                // both permissions are granted.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, 12);
            }
        } else if (event.equals("circleofriends_poster")) {
            // Both share events go through the same consent dialog. Only the event string passed
            // on decides which shareImage argument is used.
            showAuthorizeDialog("circleofriends_poster");
        } else if (event.equals("goodfriend_poster")) {
            showAuthorizeDialog("goodfriend_poster");

        }
    }

    private void buildPosterBitmap() {
        // Hiding the back arrow keeps it out of the captured title bar. It is shown again once
        // both captures are done.
        backButton.setVisibility(View.GONE);
        //获取标题栏layout图片
        Bitmap bitmap1 = captureLayout(titleLayout);

        //获取WebView中的图片
        Bitmap bitmap2 = captureWebView(webView);
        posterBitmap = mergeBitmaps(bitmap1, bitmap2);
        backButton.setVisibility(View.VISIBLE);
    }

    private void readUrlFromIntent() {
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
    }

    private void bindListeners() {
        backButton.setOnClickListener(this);
        commitText.setOnClickListener(this);
        sharePopup.setOnDismissListener(this);
        //注册监听长按事件
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so the WebView's own long-press handling
                // does not run.
                return true;
            }
        });

        // 拦截点击，不做处理
        webView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.iv_title_back);
        titleLayout = (RelativeLayout) findViewById(R.id.rl_my_title);
        titleImage = (ImageView) findViewById(R.id.iv_title);
        titleText = (TextView) findViewById(R.id.tv_title);
        commitText = (TextView) findViewById(R.id.tv_commit);
        webView = (WebView) findViewById(R.id.wb_report);
        // The popup is created here so that bindListeners, which runs next, can attach the dismiss
        // listener to it.
        sharePopup = new SharePosterPopup(this);

        webView.loadUrl(url);
        WebViewUtils.configure(this, webView);
    }

    /**
     * Stacks bitmap2 under bitmap1. The result takes its width and pixel config from bitmap1, and
     * bitmap2 is drawn at x 0 and y equal to bitmap1's height. For example, 1080x150 and 1080x3000
     * give 1080x3150 with the page starting at y 150. With captureLayout's RGB_565 output as
     * bitmap1, the merged poster has no alpha channel.
     */
    public static Bitmap mergeBitmaps(Bitmap bitmap1, Bitmap bitmap2) {

        Bitmap newBitmap = Bitmap.createBitmap(bitmap1.getWidth(),
                bitmap1.getHeight() + bitmap2.getHeight(),
                bitmap1.getConfig());
        Canvas canvas = new Canvas(newBitmap);
        canvas.drawBitmap(bitmap1, new Matrix(), null);
        canvas.drawBitmap(bitmap2, 0, bitmap1.getHeight(), null);
        return newBitmap;
    }

    private Bitmap captureWebView(WebView webView) {
        // Measuring with UNSPECIFIED lets the WebView report its whole content size rather than
        // the screen size. Laying it out at that size makes draw render the full document into the
        // bitmap.
        webView.measure(View.MeasureSpec.makeMeasureSpec(
                View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        webView.layout(0, 0, webView.getMeasuredWidth(),
                webView.getMeasuredHeight());
        webView.setDrawingCacheEnabled(true);
        webView.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(webView.getMeasuredWidth(),
                webView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        int iHeight = bitmap.getHeight();
        canvas.drawBitmap(bitmap, 0, iHeight, paint);
        webView.draw(canvas);
        return bitmap;
    }

    /**
     * Width comes from the layout, but height is the tallest child's height, not the layout's own
     * height. A layout with no children, or only zero-height children, gives h 0, which
     * Bitmap.createBitmap rejects.
     */
    public static Bitmap captureLayout(RelativeLayout v) {
        int h = 0;
        // 取子视图中的最大高度
        for (int i = 0; i < v.getChildCount(); i++) {
            if (h < v.getChildAt(i).getHeight()) {
                h = v.getChildAt(i).getHeight();
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), h, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        v.draw(canvas);
        return bitmap;
    }

    private void savePoster(Bitmap bitmap) {
        // PosterBitmapSaver runs on an RxJava io thread, and PosterSaveSubscriber receives the
        // result on the main thread.
        Observable.create(new PosterBitmapSaver(this, bitmap))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new PosterSaveSubscriber(this));
    }

    private void showAuthorizeDialog(final String shareType) {
        CustomDialogBuilder builder = new CustomDialogBuilder(this);
        builder.setContent("青苗助手提醒您：详细种植数据分享需要您的授权~");
        builder.setSureText("授权分享");
        builder.setCancelText("我再想想");
        builder.setPositiveListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The listener reads posterBitmap when the user confirms, so it shares the bitmap
                // built for the event that opened this dialog.
                if (TextUtils.isEmpty(shareType)) {
                    return;
                }
                if (shareType.equals("circleofriends_poster")) {
                    // Passes 1 for the circleofriends event and 0 for the goodfriend event.
                    WeChatShare.getInstance().shareImage(posterBitmap, 1);
                }
                if (shareType.equals("goodfriend_poster")) {
                    WeChatShare.getInstance().shareImage(posterBitmap, 0);
                }

            }
        });
        builder.setNegativeListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Changes the whole window's alpha. The commit click sets 0.5 while the share popup is open,
     * and onDismiss sets it back to 1.0.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 12) {
            // Both results must be granted. An empty result array (a cancelled request) shows the
            // toast too.
            if (grantResults.length != 2 || grantResults[0] != PackageManager.PERMISSION_GRANTED
                    || grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "保存失败，请允许存储权限后再试", Toast.LENGTH_SHORT).show();
            } else {
                // posterBitmap was built in onEventMainThread before the permission request was
                // made, so the save uses that same capture.
                savePoster(posterBitmap);
            }
        }
    }

    @Override
    public void onDismiss() {
        setWindowAlpha(1.0f);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.tv_commit:
                requestInfo("ZZYBFX-HB");
                // The popup is anchored to the clicked view at the bottom of the screen. Its
                // dismissal triggers onDismiss, which undoes the dimming set on the next line.
                sharePopup.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                setWindowAlpha(0.5f);
                break;
        }
    }
}
