/*
 * Reports the push-detail response by its code. Code 0 sends the whole BaseResponse to onSuccess,
 * and anything else sends its message to onError. Completion and stream errors are forwarded to
 * the view.
 */
package com.lorleria.gartedex.mvp.presenter;

import rx.Subscriber;
import com.lorleria.gartedex.mvp.model.BaseResponse;
import com.lorleria.gartedex.mvp.model.PushBean;

class PushStatusSubscriber extends Subscriber {

    final PushStatusPresenter outer;

    PushStatusSubscriber(PushStatusPresenter outer) {
        this.outer = outer;
    }

    public void onPushStatusResult(BaseResponse<PushBean> bean) {
        if (bean.getCode() == 0) {
            outer.view.onSuccess(bean);
        } else {
            outer.view.onError(bean.getMsg());
        }
    }

    @Override
    public void onCompleted() {
        outer.view.onCompleted();
    }

    @Override
    public void onError(Throwable e) {
        outer.view.onError(e.getMessage());
    }

    @Override
    public void onNext(Object o) {
        // Only BaseResponse is checked by this cast; the PushBean type argument is erased.
        onPushStatusResult((BaseResponse<PushBean>) o);
    }
}
