/*
 * Model base that binds a view and an ApiService from the JSON Retrofit, which adds the token
 * header. It checks connectivity before subscribing a request and delivers results on the main
 * thread.
 */
package com.lorleria.gartedex.base;

import rx.Observable;
import rx.Subscriber;

import com.gartedex.utils.NetworkUtils;
import com.gartedex.utils.ToastUtil;
import com.lorleria.gartedex.MyApplation;

import java.util.concurrent.TimeUnit;

public class NetworkModel<View> {

    protected ApiService apiService;
    public View view;
    private rx.subscriptions.CompositeSubscription subscriptions;

    /**
     * 订阅网络请求
     */
    public <T> void execute(Observable<T> observable, Subscriber<T> observer) {
        // The container is rebuilt after an earlier unsubscribe, because an unsubscribed composite
        // cannot take new subscriptions.
        if (subscriptions == null || subscriptions.isUnsubscribed()) {
            subscriptions = new rx.subscriptions.CompositeSubscription();
        }

        //在这里判断网络状态
        if (!NetworkUtils.isNetworkAvailable()) {
            // When offline, pending requests are cancelled, a toast is shown and the observer is
            // never subscribed, so it receives no callback.
            unsubscribe();
            ToastUtil.showToast(MyApplation.getInstance(), "未连接网络，请检查您的网络状态");

            return;
        }

        // Each attempt times out after 60 seconds with one retry, so at most two attempts and 120
        // seconds in total.
        subscriptions.add(observable
                .subscribeOn(rx.schedulers.Schedulers.io())
                .timeout(60, TimeUnit.SECONDS)
                .retry(1)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer));
    }


    /**
     * 绑定
     */
    public void attachView(View view) {
        this.view = view;
        apiService = ApiClient.getRetrofit().create(ApiService.class);
    }


    /**
     * 判断是否 绑定了View
     */
    public boolean isViewAttached() {
        return view != null;
    }

    /**
     * Cancels every request currently held in the container.
     */
    public void unsubscribe() {
        if (subscriptions != null && subscriptions.hasSubscriptions()) {
            subscriptions.unsubscribe();
        }
    }
}
