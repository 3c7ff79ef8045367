/*
 * Fetches JSON for a given password string and reports the outcome to a NotifyCallback. The
 * constructor attaches the callback, then requestData builds an Observable with
 * ApiRequestFactory.requestJson and hands it, with an ApiSubscriber, to the inherited execute
 * method.
 */
package com.lorleria.gartedex.mvp.presenter;

import com.google.gson.JsonObject;
import com.lorleria.gartedex.base.BaseModel;
import com.lorleria.gartedex.mvp.callback.NotifyCallback;

import rx.Observable;
import com.lorleria.gartedex.base.ApiSubscriber;

/**
 * 请求json格式数据的Presenter
 */
public class JsonRequestPresenter extends BaseModel<NotifyCallback> {


    /**
     * The callback is attached here, before any request, because every subscriber override reaches
     * it through view.
     */
    public JsonRequestPresenter(NotifyCallback callback) {
        attachView(callback);
    }

    /**
     * password is passed unchanged to ApiRequestFactory.requestJson.
     */
    public void requestData(String password) {
        Observable<JsonObject> observable = ApiRequestFactory.requestJson(password);

        // Each override forwards to a different NotifyCallback method: the JSON as text,
        // completion, or the throwable's message.
        execute(observable, new ApiSubscriber<JsonObject>() {
            @Override
            public void handleResponse(JsonObject result) {
                // 返回的json以字符串形式回传给view
                view.onFailure(result.toString());
            }

            @Override
            public void onCompleted() {
                view.onEmpty();
            }

            @Override
            public void onError(Throwable e) {
                view.onCancel(e.getMessage());
            }
        });
    }
}
