/*
 * Writes one bitmap as a JPEG into the external storage directory when an rx Observable built on
 * it is subscribed, then points the media scanner at the new file and reports through the
 * subscriber. A null bitmap or an IOException ends the stream with onError. On success the
 * subscriber gets one onNext followed by onCompleted.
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

class ShareBitmapSaver implements OnSubscribe<String> {
    private Bitmap bitmap=null;
    final ShareRecognitionResultActivity activity;

    public ShareBitmapSaver(ShareRecognitionResultActivity shareRecognitionResultActivity, Bitmap bitmap) {
        this.activity=shareRecognitionResultActivity;
        this.bitmap=bitmap;
    }

    @Override
    public void call(Subscriber<? super String> subscriber) {
        saveBitmap(subscriber);
    }

    public void saveBitmap(Subscriber<? super String> subner) {

        // Checked before any file is created, so a null bitmap leaves storage untouched; the error
        // message comes from R.string.hqwk.
        if (bitmap == null) {
            subner.onError(new NullPointerException(activity.getString(R.string.hqwk)));
        } else {
            try {
                File sdCardFile = Environment.getExternalStorageDirectory();
                // The name is epoch millis plus a fixed suffix, e.g. 1700000000000gartedex.jpg.
                File saveFile = new File(sdCardFile, System.currentTimeMillis() + "gartedex.jpg");
                FileOutputStream outputStream = new FileOutputStream(saveFile);
                try {
                    // Quality 100 is the top of the 0–100 range that Bitmap.compress accepts. A
                    // false return becomes an IOException, so it reaches onError the same way a
                    // write failure does.
                    if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)) {
                        throw new IOException("JPEG compression failed");
                    }
                    outputStream.flush();
                } finally {
                    // Closing in finally releases the stream whether compression succeeded or
                    // threw; an IOException from close itself is also caught below.
                    outputStream.close();
                }
                    // Sent only after the stream is closed, so the file is fully written when the
                    // scanner is told about it.
                    activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(saveFile)));
                // The emitted value is the path of the external storage directory itself, without
                // the file name.
                subner.onNext(Environment.getExternalStorageDirectory().getPath());
                subner.onCompleted();

            } catch (IOException e) {
                // Only IOException is caught here, which includes failing to open the file for
                // writing.
                subner.onError(e);
            }
        }
    }
}
