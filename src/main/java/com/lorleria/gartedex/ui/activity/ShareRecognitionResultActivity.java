/*
 * Builds a shareable result card from intent extras, today's date and the stored city and county,
 * and on each button click renders the whole scroll content into a bitmap. Two buttons report a
 * code chosen from the from and photoType extras, then send that bitmap through WeChatShare with
 * different second arguments. The third button saves the bitmap on an io thread once both storage
 * permissions are held. The bitmap and savingBitmap fields let onDestroy free the last capture
 * unless a save still holds it.
 */
package com.lorleria.gartedex.ui.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import rx.Observable;

import com.lorleria.gartedex.MyApplation;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.base.BaseActivity;
import com.gartedex.utils.DateUtil;
import com.gartedex.utils.ImageLoader;
import com.gartedex.utils.WeChatShare;

public class ShareRecognitionResultActivity extends BaseActivity {
    private ImageView iconImage;
    private ImageView fromImage;
    private TextView resultText;
    private TextView titleText;
    private TextView contentText;
    private TextView circleOfFriendsText;
    private TextView goodFriendText;
    private TextView posterText;
    private ScrollView scrollView;
    private TextView timeText;
    private TextView addressText;
    /**
     * Latest capture, replaced on every button click. It is also the image saved after a
     * permission grant.
     */
    private Bitmap bitmap;
    /**
     * Bitmap handed to the background save.
     */
    private Bitmap savingBitmap;
    private String photoType = "";
    /**
     * from and photoType select the reported code on share clicks. Values outside the known pairs
     * report nothing, but the share still happens.
     */
    private String from = "";
    private String photoPath = "";

    private void bindClickListeners() {
        circleOfFriendsText.setOnClickListener(this);
        goodFriendText.setOnClickListener(this);
        posterText.setOnClickListener(this);
    }

    private void initData() {
        resultText.setText(getIntent().getStringExtra("result"));
        photoPath = getIntent().getStringExtra("photoPath");
        ImageLoader.loadImage(fromImage, photoPath, this, 0);
        from = getIntent().getStringExtra("from");
        photoType = getIntent().getStringExtra("photoType");
        titleText.setText(getIntent().getStringExtra("title"));
        contentText.setText(getIntent().getStringExtra("content"));
    }

    private void initViews() {
        iconImage = (ImageView) findViewById(R.id.iv_icon);
        fromImage = (ImageView) findViewById(R.id.iv_fromimage);
        resultText = (TextView) findViewById(R.id.tv_result);
        titleText = (TextView) findViewById(R.id.tv_title);
        contentText = (TextView) findViewById(R.id.tv_content);
        circleOfFriendsText = (TextView) findViewById(R.id.tv_circleofriends);
        goodFriendText = (TextView) findViewById(R.id.tv_goodfriend);
        posterText = (TextView) findViewById(R.id.tv_poster);
        scrollView = (ScrollView) findViewById(R.id.sl);
        timeText = (TextView) findViewById(R.id.tv_time);
        addressText = (TextView) findViewById(R.id.tv_address);
        timeText.setText(DateUtil.formatNow("yyyy/MM/dd"));
        addressText.setText(MyApplation.city + "/" + MyApplation.county);
    }

    /**
     * Renders the full content, not just the visible part, by drawing the first child at its full
     * laid-out size. Must run after layout, because a zero width or height makes createBitmap
     * throw.
     */
    public static Bitmap captureScrollView(ScrollView scrollView) {
        int height = 0;
        // 获取scrollview实际高度
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            // Height is the sum of the children's heights, and a ScrollView holds one child, so
            // this is that child's height. Each child is painted white so the capture has an
            // opaque background.
            height += scrollView.getChildAt(i).getHeight();
            scrollView.getChildAt(i).setBackgroundColor(Color.parseColor("#ffffff"));
        }
        // 创建对应大小的bitmap
        Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), height,
                Bitmap.Config.ARGB_8888);
        // The bitmap just created uses four bytes per pixel, so a 1080 by 2400 capture takes about
        // 10.4 MB.
        final Canvas canvas = new Canvas(bitmap);
        // Filling white first covers any area the child does not paint.
        canvas.drawColor(Color.WHITE);
        scrollView.getChildAt(0).draw(canvas);
        return bitmap;
    }

    private void saveImage(Bitmap currentbitmap) {
        // Recorded before the save starts so that onDestroy leaves this bitmap alone.
        savingBitmap = currentbitmap;
        // Saving runs on an io thread and its result is delivered on the main thread. Both helpers
        // receive this activity.
        Observable.create(new ShareBitmapSaver(this, currentbitmap))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ShareResultSubscriber(this));
    }


    @Override
    public void onBackClicked() {
        super.onBackClicked();
        finish();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // A fresh capture is taken on every click, so the shared or saved image reflects the
        // current layout.
        bitmap = captureScrollView(scrollView);
        switch (view.getId()) {
            case R.id.tv_circleofriends://朋友圈
                // from and photoType are compared with equals, so the intent must supply both
                // extras; a missing one is null and throws here.
                if (from.equals("杂草识别")) {
                    if (photoType.equals("1")) {
                        requestInfo("HYSN-ZCSB-PZ-FXJG");
                    } else if (photoType.equals("2")) {
                        requestInfo("HYSN-ZCSB-XC-FXJG");
                    }
                } else if (from.equals("作物诊断")) {
                    if (photoType.equals("1")) {
                        requestInfo("HYSN-GJZD-PZ-FXJG");
                    } else if (photoType.equals("2")) {
                        requestInfo("HYSN-GJZD-XC-FXJG");
                    }
                }

                // The second argument is the only difference from the friend button below, which
                // passes 0.
                WeChatShare.getInstance().shareImage(bitmap, 1);
                break;
            case R.id.tv_goodfriend://微信好友
                if (from.equals("杂草识别")) {
                    if (photoType.equals("1")) {
                        requestInfo("HYSN-ZCSB-PZ-FXJG");
                    } else if (photoType.equals("2")) {
                        requestInfo("HYSN-ZCSB-XC-FXJG");
                    }
                } else if (from.equals("作物诊断")) {
                    if (photoType.equals("1")) {
                        requestInfo("HYSN-GJZD-PZ-FXJG");
                    } else if (photoType.equals("2")) {
                        requestInfo("HYSN-GJZD-XC-FXJG");
                    }
                }
                WeChatShare.getInstance().shareImage(bitmap, 0);
                break;
            case R.id.tv_poster://保存图片
                // Both the read and the write storage permissions are needed. If either is
                // missing, the save waits for the result under request code 12.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    ActivityCompat.requestPermissions(this, perms, 12);
                } else {
                    saveImage(bitmap);
                }
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_share_recognition_result);
        showTitle(getString(R.string.fxjg));
        initViews();
        initData();
        bindClickListeners();
    }

    @Override
    protected void onDestroy() {
        // Frees the pixel memory of the last capture, unless a background save is using it.
        if (bitmap != null && bitmap != savingBitmap) {
            bitmap.recycle();
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            case 12: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    // Saves the latest capture held in the field, taken by the click that asked
                    // for permission.
                    saveImage(bitmap);
                } else {
                    Toast.makeText(this, getString(R.string.bcsb), Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }
}
