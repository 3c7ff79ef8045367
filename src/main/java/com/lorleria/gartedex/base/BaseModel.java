/*
 * Model base that binds a view and an ApiService built on the scalar Retrofit, then runs Rx
 * requests on the io scheduler and delivers results on the Android main thread.
 */
package com.lorleria.gartedex.base;

import rx.Observable;
import rx.Subscriber;

import java.util.concurrent.TimeUnit;

public class BaseModel<View> {

    protected ApiService apiService;
    public View view;
    private rx.subscriptions.CompositeSubscription subscriptions;

    /**
     * 订阅网络请求
     */
    public <T> void execute(Observable<T> observable, Subscriber<T> observer) {
        // The subscription container is created on first use.
        if (subscriptions == null) {
            subscriptions = new rx.subscriptions.CompositeSubscription();
        }
        //设置连接超时重连时间
        subscriptions.add(observable
                .subscribeOn(rx.schedulers.Schedulers.io())
                .timeout(20, TimeUnit.SECONDS)
                .retry(5)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer));
    }

    /**
     * 绑定
     */
    public void attachView(View view) {
        this.view = view;
        apiService = ApiClient.getStringRetrofit().create(ApiService.class);
    }
}
