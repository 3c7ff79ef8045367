/*
 * Acts as the Rx OnSubscribe for saving a QR code bitmap: it compresses the bitmap at quality 100
 * into a new JPEG in the external storage root, asks the media scanner to pick up the file, then
 * emits the root directory path and completes. A null bitmap or an IOException during writing is
 * passed to onError.
 */
package com.lorleria.gartedex.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import rx.Observable.OnSubscribe;
import rx.Subscriber;

import com.lorleria.gartedex.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

class QrBitmapSaver implements OnSubscribe {
    final RetroactiveQRcodeActivity activity;
    private Bitmap bitmap = null;

    public QrBitmapSaver(RetroactiveQRcodeActivity activity,Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    public void saveBitmap(Subscriber<? super String> subscriber) {
        if (bitmap == null) {
            subscriber.onError(new NullPointerException(activity.getString(R.string.bcsb)));
            return;
        }
        File file = null;
        try {
            // 获取SD卡根目录
            file = new File(Environment.getExternalStorageDirectory() , System.currentTimeMillis()+"gartedex.jpg");
            FileOutputStream outStream = new FileOutputStream(file);
            try {
                // 将位图输出到指定文件
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream)) {
                    throw new IOException("JPEG compression failed");
                }
                outStream.flush();
            } finally {
                // Closing in finally releases the stream even when compression fails.
                outStream.close();
            }
            Intent broadcastIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file));
            activity.sendBroadcast(broadcastIntent);
            subscriber.onNext(Environment.getExternalStorageDirectory().getPath());
            subscriber.onCompleted();
        } catch (IOException e) {
            subscriber.onError(e);
        }
    }

    @Override
    public void call(Object o) {
        saveBitmap((Subscriber<? super String>)o);
    }
}
