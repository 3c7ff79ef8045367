/*
 * Sends a push request, picking the endpoint and a matching subscriber by type before a single
 * execute call. Unlike the other presenters, it extends BaseModel.
 */
package com.lorleria.gartedex.mvp.presenter;

import rx.Observable;
import rx.Subscriber;
import com.lorleria.gartedex.base.BaseModel;
import com.lorleria.gartedex.mvp.callback.PushView;

public class PushPresenter extends BaseModel<PushView> {

    public PushPresenter(PushView view) {
        attachView(view);
    }

    public void pushMessage(String id, String type) {
        Subscriber subscriber;
        Observable observable;
        // first 与 zdjg 类型走另一个接口
        if (type.equals("first") || type.equals("zdjg")) {
            observable = ApiRequestFactory.getPush(id);
            subscriber = new PushSubscriber(this);
        } else {
            observable = ApiRequestFactory.getPushDetail(id);
            subscriber = new PushAlternateSubscriber(this);
        }
        execute(observable, subscriber);
    }
}
