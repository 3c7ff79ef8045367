/*
 * Shows a picture loaded from the "Img" intent extra and lets the user share or save it. Each
 * button first redraws the image view into a new bitmap and stores it in the bitmap field. The two
 * share buttons hand it to WeChatShare with 0 or 1, and the save button hands it to saveImage.
 * When write permission is missing, saving waits for the permission answer, which reads that same
 * stored field. Saving runs on an IO thread and reports the outcome on the main thread.
 */
package com.lorleria.gartedex.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import rx.Observable;
import rx.Subscriber;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.base.BaseActivity;
import com.gartedex.utils.ImageLoader;
import com.gartedex.utils.ToastUtil;
import com.gartedex.utils.WeChatShare;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The trace QR picture of a product ("Img" URL): share it to a WeChat friend or moments, or save
 * it to the gallery, as ShareRecognitionResultActivity does with its result.
 */
public class ShareResultActivity extends BaseActivity {
    private ImageView qrImage;
    private Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_share_result);
        showTitle(getString(R.string.fxjg));
        qrImage = (ImageView) findViewById(R.id.iv_share_qr);
        ImageLoader.loadImage(qrImage, getIntent().getStringExtra("Img"), this, 0);
        // The activity itself is the listener, so every tap lands in onClick below and is routed
        // by view id.
        findViewById(R.id.tv_goodfriend).setOnClickListener(this);
        findViewById(R.id.tv_circleofriends).setOnClickListener(this);
        findViewById(R.id.tv_poster).setOnClickListener(this);
    }

    /**
     * The picture as shown; a view not laid out yet gives null.
     */
    private Bitmap captureImage() {
        // Bitmap.createBitmap rejects a zero width or height, so a view that has not been measured
        // returns early.
        if (qrImage.getWidth() == 0 || qrImage.getHeight() == 0) {
            return null;
        }
        Bitmap b = Bitmap.createBitmap(qrImage.getWidth(), qrImage.getHeight(), Bitmap.Config.ARGB_8888);
        // Drawing the view captures what it shows right now, at its on-screen size, instead of
        // fetching the URL again.
        qrImage.draw(new Canvas(b));
        return b;
    }

    @Override
    public void onBackClicked() {
        super.onBackClicked();
        finish();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_goodfriend://微信好友
                bitmap = captureImage();
                WeChatShare.getInstance().shareImage(bitmap, 0);
                break;
            case R.id.tv_circleofriends://朋友圈
                bitmap = captureImage();
                WeChatShare.getInstance().shareImage(bitmap, 1);
                break;
            case R.id.tv_poster://保存图片
                // Kept in the field so the permission callback can save this same capture later.
                bitmap = captureImage();
                // Only write permission is checked, but both read and write are requested; code 12
                // routes the answer to onRequestPermissionsResult.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE}, 12);
                } else {
                    saveImage(bitmap);
                }
                break;
        }
    }

    /**
     * Writes the JPEG into the external storage root off the main thread, tells the media scanner,
     * and shows the outcome (bccg / bcsb1).
     */
    private void saveImage(final Bitmap image) {
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                // A null capture becomes an error, so the user sees the failure toast instead of a
                // crash on the IO thread.
                if (image == null) {
                    subscriber.onError(new NullPointerException(getString(R.string.hqwk)));
                    return;
                }
                try {
                    // The name is the current milliseconds followed by "gartedex.jpg", for example
                    // 1234gartedex.jpg, so repeated saves do not overwrite each other.
                    File saveFile = new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + "gartedex.jpg");
                    FileOutputStream outputStream = new FileOutputStream(saveFile);
                    try {
                        // compress reports failure by returning false; throwing turns it into the
                        // same onError path as a write error.
                        if (!image.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)) {
                            throw new IOException("JPEG compression failed");
                        }
                        outputStream.flush();
                    } finally {
                        // Runs even when compression throws, so the stream is closed on both
                        // outcomes.
                        outputStream.close();
                    }
                    // Sent only after a successful write, so the gallery indexes only complete
                    // files.
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(saveFile)));
                    subscriber.onNext(saveFile.getPath());
                    subscriber.onCompleted();
                } catch (IOException e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                        ToastUtil.showToast(ShareResultActivity.this, getString(R.string.bccg));
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(ShareResultActivity.this, getString(R.string.bcsb1));
                    }

                    @Override
                    public void onNext(String s) {
                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 12) {
            // grantResults follows the requested order, so index 1 is the write grant. A cancelled
            // request gives an empty array and shows the failure toast.
            if (grantResults.length > 1 && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                saveImage(bitmap);
            } else {
                ToastUtil.showToast(this, getString(R.string.bcsb));
            }
            return;
        }
        // Any other request code is left to the base class.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
