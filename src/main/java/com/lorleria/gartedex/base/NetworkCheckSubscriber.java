/*
 * RxJava subscriber base that checks connectivity in onStart. When offline, it shows a toast,
 * calls onCompleted and unsubscribes before any item arrives. Subclasses supply onNext and
 * onError, and onCompleted does nothing unless it is overridden.
 */
package com.lorleria.gartedex.base;

import android.content.Context;

import rx.Subscriber;

import com.gartedex.utils.NetworkUtils;
import com.gartedex.utils.ToastUtil;

/**
 * @描述 Subscriber, 如果没有网络，则直接终止
 *
 */
public abstract class NetworkCheckSubscriber<T> extends Subscriber<T> {
    private Context context;

    public NetworkCheckSubscriber(Context context) {
        this.context = context;
    }


    @Override
    public void onStart() {
        super.onStart();
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtil.showToast(context, "当前网络不可用，请检查网络情况");
            onCompleted();
            unsubscribe();
            return;
        }
    }

    @Override
    public void onCompleted() {

    }

}
