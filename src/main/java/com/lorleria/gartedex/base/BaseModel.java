package com.lorleria.gartedex.base;

import b.f_2;
import b.p;

import java.util.concurrent.TimeUnit;

public class BaseModel<View> {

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
        //设置连接超时重连时间
        subscriptions.a(observable
                .b(b.g.a_2.c())
                .b(20, TimeUnit.SECONDS)
                .a(5)
                .a(b.a.b.a_2.a())
                .b(observer));
    }

    /**
     * 绑定
     */
    public void attachView(View view) {
        this.view = view;
        apiService = ApiClient.getStringRetrofit().create(ApiService.class);
    }
}
