/*
 * Handles the getPushDetail response for PushPresenter's branch used by types other than "first"
 * and "zdjg". It judges success by a message of exactly "ok", not by the code that
 * PushStatusSubscriber checks for the same request.
 */
package com.lorleria.gartedex.mvp.presenter;

import rx.Subscriber;
import com.lorleria.gartedex.mvp.model.BaseResponse;
import com.lorleria.gartedex.mvp.model.PushBean;

class PushAlternateSubscriber extends Subscriber {

    final PushPresenter outer;

    PushAlternateSubscriber(PushPresenter outer) {
        this.outer = outer;
    }

    public void onPushResult(BaseResponse<PushBean> bean) {
        if (bean.getMsg().equals("ok")) {
            outer.view.onSuccess(bean);
        } else {
            outer.view.onError(bean.getMsg());
        }
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        outer.view.onError(e.getMessage());
    }

    @Override
    public void onNext(Object o) {
        // Only BaseResponse is checked by this cast; the PushBean type argument is erased at
        // runtime.
        onPushResult((BaseResponse<PushBean>) o);
    }
}
