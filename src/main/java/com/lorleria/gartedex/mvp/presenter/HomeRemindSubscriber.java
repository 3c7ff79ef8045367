/*
 * Unwraps the reminder response for the view, unless no view is attached. Only the data payload
 * reaches onSuccess, and only when the message is "ok"; otherwise the message goes to onError.
 */
package com.lorleria.gartedex.mvp.presenter;

import rx.Subscriber;
import com.lorleria.gartedex.mvp.model.BaseResponse;
import com.lorleria.gartedex.mvp.model.HomeRemindBean;

class HomeRemindSubscriber extends Subscriber {

    final HomeRemindPresenter outer;

    HomeRemindSubscriber(HomeRemindPresenter outer) {
        this.outer = outer;
    }

    public void onHomeRemindResult(BaseResponse<HomeRemindBean> bean) {
        if (!outer.isViewAttached()) {
            return;
        }
        // Calling equals on the literal means a null message counts as failure instead of
        // throwing.
        if ("ok".equals(bean.getMsg())) {
            outer.view.onSuccess(bean.getData());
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
        onHomeRemindResult((BaseResponse<HomeRemindBean>) o);
    }
}
