/*
 * Writes a bitmap to a JPEG file in external storage as an RxJava OnSubscribe, run by
 * ImageDetailFragment.saveImage on an IO thread. A null bitmap or an IO failure goes to the
 * subscriber as onError. Otherwise the media scanner is asked to index the file, and then onNext
 * and onCompleted follow.
 */
package com.lorleria.gartedex.ui.farmrecord;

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

class SaveBitmapAction implements OnSubscribe {
    private Bitmap bitmap;
    final ImageDetailFragment fragment;

    public SaveBitmapAction(ImageDetailFragment fragment, Bitmap bitmap) {
        this.bitmap = null;
        this.fragment = fragment;
        this.bitmap = bitmap;
    }

    public void saveBitmapToFile(Subscriber<? super String> subscriber) {
        if (this.bitmap == null) {
            // A null bitmap, such as captureView returns for a null view, fails the stream before
            // any file is created.
            subscriber.onError(new NullPointerException(fragment.getString(R.string.hqwk)));
            return;
        }
        try {
            // The millisecond prefix keeps each save's name distinct, e.g. "1234gartedex.jpg".
            File result = new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + "gartedex.jpg");
            FileOutputStream fileOutputStream = new FileOutputStream(result);
            try {
                // Quality 100 is the highest JPEG quality; a false return becomes an IOException
                // so it reaches onError.
                if (!this.bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)) {
                    throw new IOException("JPEG compression failed");
                }
                fileOutputStream.flush();
            } finally {
                // Closes the stream even when compression or flushing throws.
                fileOutputStream.close();
            }
            fragment.getActivity().sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(result)));
            // Emits the storage directory path, not the full path of the saved file.
            subscriber.onNext(Environment.getExternalStorageDirectory().getPath());
            subscriber.onCompleted();
        } catch (IOException e) {
            subscriber.onError(e);
        }
    }

    @Override
    public void call(Object subscriber) {
        // The subscriber must be a Subscriber. Any other type throws ClassCastException.
        saveBitmapToFile((Subscriber<? super String>) subscriber);
    }
}
