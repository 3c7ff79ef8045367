/*
 * Reports the online-status response. Success is decided by the message being exactly "ok" rather
 * than by any code, and any other message is passed to onError.
 */
package com.lorleria.gartedex.mvp.presenter;

import rx.Subscriber;
import com.lorleria.gartedex.mvp.model.OnlineBean;

class OnlineSubscriber extends Subscriber {

    final OnlinePresenter outer;

    OnlineSubscriber(OnlinePresenter outer) {
        this.outer = outer;
    }

    public void onOnlineStatusResult(OnlineBean bean) {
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
        // A message-less exception falls back to toString, which yields at least the class name.
        outer.view.onError(e.getMessage() != null ? e.getMessage() : e.toString());
    }

    @Override
    public void onNext(Object o) {
        onOnlineStatusResult((OnlineBean) o);
    }
}
