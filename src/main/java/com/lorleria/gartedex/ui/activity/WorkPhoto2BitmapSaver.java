/*
 * Saves one bitmap as a JPEG in the external storage directory when an rx Observable built on it
 * is subscribed, then notifies the media scanner. The subscriber gets onNext and then onCompleted
 * on success, or onError for a null bitmap or any IOException.
 */
package com.lorleria.gartedex.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import rx.Observable.OnSubscribe;
import rx.Subscriber;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

class WorkPhoto2BitmapSaver implements OnSubscribe<String> {
    private Bitmap bitmap=null;
    final WorkPhoto2Activity activity;

    public WorkPhoto2BitmapSaver(WorkPhoto2Activity workPhoto2Activity, Bitmap bitmap) {
        this.activity=workPhoto2Activity;
        this.bitmap=bitmap;
    }

    @Override
    public void call(Subscriber<? super String> subscriber) {
        saveBitmap(subscriber);
    }

    public void saveBitmap(Subscriber<? super String> subner) {

        if (bitmap == null) {
            // Unlike the savers that use string resources, this message is a fixed literal.
            subner.onError(new NullPointerException("imageview的bitmap获取为null,请确认imageview显示图片了"));
        } else {
            try {
                File sdCardFile = Environment.getExternalStorageDirectory();
                // A save at 1700000000000 ms writes 1700000000000gartedex.jpg in the storage root.
                File saveFile = new File(sdCardFile, System.currentTimeMillis() + "gartedex.jpg");
                FileOutputStream outputStream = new FileOutputStream(saveFile);
                try {
                    // Quality 100 is the maximum Bitmap.compress accepts. A false return is turned
                    // into an IOException so it ends in onError.
                    if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)) {
                        throw new IOException("JPEG compression failed");
                    }
                    outputStream.flush();
                } finally {
                    // Runs even when compression throws, so the stream is always released before
                    // the catch below.
                    outputStream.close();
                }
                    // Broadcast only after close, so the scanner sees the finished file.
                    activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(saveFile)));
                // Emits the storage directory path, not the full file path.
                subner.onNext(Environment.getExternalStorageDirectory().getPath());
                subner.onCompleted();

            } catch (IOException e) {
                subner.onError(e);
            }
        }
    }
}
