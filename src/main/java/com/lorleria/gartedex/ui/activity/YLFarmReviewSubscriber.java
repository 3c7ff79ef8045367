/*
 * Turns the end of YLFarmProduceReviewActivity's save stream into toasts: completion shows
 * R.string.bccg, and an error shows R.string.bcsb1.
 */
package com.lorleria.gartedex.ui.activity;

import android.widget.Toast;

import rx.Subscriber;

import com.lorleria.gartedex.R;

class YLFarmReviewSubscriber extends Subscriber<String> {
    final YLFarmProduceReviewActivity activity;

    YLFarmReviewSubscriber(YLFarmProduceReviewActivity yLFarmProduceReviewActivity) {
        this.activity=yLFarmProduceReviewActivity;
    }

    public void onResult(String s) {

    }

    @Override
    public void onCompleted() {

        Toast.makeText(activity,activity.getString(R.string.bccg),Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(Throwable e) {


        // The exception's toString() is appended, giving its class name and message.
        Toast.makeText(activity,activity.getString(R.string.bcsb1)+e.toString(),Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNext(String s) {
        // Values go to onResult, whose body is empty, so the emitted path is ignored.
        onResult(s);
    }
}
