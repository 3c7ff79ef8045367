/*
 * Handles the outcome of a save stream for ShareRecognitionResultActivity. Completion shows the
 * R.string.bccg toast and finishes the activity. An error shows R.string.bcsb1 without the
 * exception text and leaves the activity open.
 */
package com.lorleria.gartedex.ui.activity;

import rx.Subscriber;

import com.lorleria.gartedex.R;
import com.gartedex.utils.ToastUtil;

class ShareResultSubscriber extends Subscriber<String> {
    final ShareRecognitionResultActivity activity;

    ShareResultSubscriber(ShareRecognitionResultActivity shareRecognitionResultActivity) {
        this.activity=shareRecognitionResultActivity;
    }

    public void onResult(String s) {

    }

    @Override
    public void onCompleted() {
        ToastUtil.showToast(activity,activity.getString(R.string.bccg));
        activity.finish();
    }

    @Override
    public void onError(Throwable e) {
        ToastUtil.showToast(activity,activity.getString(R.string.bcsb1));
    }

    @Override
    public void onNext(String s) {
        // Values go to onResult, whose body is empty, so the emitted path is not used.
        onResult(s);
    }
}
