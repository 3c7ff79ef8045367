/*
 * Handles the getPush response for the "first" and "zdjg" types. A message of exactly "ok" is
 * success with the whole response, and any other message is an error.
 */
package com.lorleria.gartedex.mvp.presenter;

import rx.Subscriber;
import com.lorleria.gartedex.mvp.model.BaseResponse;
import com.lorleria.gartedex.mvp.model.PushBean;

class PushSubscriber extends Subscriber {

    final PushPresenter outer;

    PushSubscriber(PushPresenter outer) {
        this.outer = outer;
    }

    public void onPushResult(BaseResponse<PushBean> bean) {
        if (bean.getMsg().equals("ok")) {
            outer.view.onSuccess(bean);
        } else {
            outer.view.onError(bean.getMsg());
        }
    }

    /**
     * Completion is not passed on to the view.
     */
    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        outer.view.onError(e.getMessage());
    }

    @Override
    public void onNext(Object o) {
        onPushResult((BaseResponse<PushBean>) o);
    }
}
