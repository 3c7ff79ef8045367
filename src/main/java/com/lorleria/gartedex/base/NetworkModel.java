package com.lorleria.gartedex.base;

import b.f_2;
import b.p;

import com.gartedex.utils.NetworkUtils;
import com.gartedex.utils.ToastUtil;
import com.lorleria.gartedex.MyApplation;

import java.util.concurrent.TimeUnit;

public class NetworkModel<View> {

    protected ApiService apiService;
    public View view;
    private b.i.b_2 subscriptions;

    /**
     * 订阅网络请求
     */
    public <T> void execute(f_2<T> observable, p<T> observer) {
        if (subscriptions == null) {
            subscriptions = new b.i.b_2();
        }

        //在这里判断网络状态
        if (!NetworkUtils.isNetworkAvailable()) {
            unsubscribe();
            ToastUtil.showToast(MyApplation.getInstance(), "未连接网络，请检查您的网络状态");

            return;
        }

        subscriptions.a(observable
                .b(b.g.a_2.c())
                .b(60, TimeUnit.SECONDS)
                .a(1)
                .a(b.a.b.a_2.a())
                .b(observer));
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

    public void unsubscribe() {
        if (subscriptions != null && subscriptions.a()) {
            subscriptions.unsubscribe();
        }
    }
}
