/*
 * Sends newPassword through ApiRequestFactory.getJsonData and passes the raw reply to the
 * MessageCallback attached at construction. The reply is treated as a Gson JsonObject and handed
 * on as its toString text, with no code check. Thrown errors go to onCancel and completion goes to
 * onEmpty.
 */
package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.ApiSubscriber;
import com.google.gson.JsonObject;
import com.lorleria.gartedex.base.BaseModel;
import com.lorleria.gartedex.mvp.callback.MessageCallback;

public class JsonPresenter2 extends BaseModel<MessageCallback> {

    public JsonPresenter2(MessageCallback view) {
        attachView(view);
    }

    public void loadJson(String newPassword) {
        execute(ApiRequestFactory.getJsonData(newPassword), new ApiSubscriber() {
            @Override
            public void onNext(Object object) {
                JsonObject jsonObject = (JsonObject) object;
                view.onFailure(jsonObject.toString());
            }

            @Override
            public void onError(Throwable e) {
                view.onCancel(e.getMessage());
            }

            @Override
            public void onCompleted() {
                view.onEmpty();
            }
        });
    }

}
