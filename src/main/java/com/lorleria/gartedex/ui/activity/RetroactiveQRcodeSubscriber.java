/*
 * Turns the end of an rx String stream into toasts on the given activity: completion shows
 * R.string.bccg, and values passed to onNext go to onResult, whose body is empty.
 */
package com.lorleria.gartedex.ui.activity;

import android.widget.Toast;

import rx.Subscriber;

import com.lorleria.gartedex.R;

class RetroactiveQRcodeSubscriber extends Subscriber<String> {
    final RetroactiveQRcodeActivity activity;

    RetroactiveQRcodeSubscriber(RetroactiveQRcodeActivity retroactiveQRcodeActivity) {
        this.activity=retroactiveQRcodeActivity;
    }

    public void onResult(String result) {

    }

    @Override
    public void onCompleted() {
        Toast.makeText(activity,activity.getString(R.string.bccg),Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(Throwable e) {
        // The R.string.bcsb1 text is followed directly by e.toString(), which gives the exception
        // class name and its message.
        Toast.makeText(activity,activity.getString(R.string.bcsb1)+e.toString(),Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNext(String result) {
        onResult(result);
    }
}
