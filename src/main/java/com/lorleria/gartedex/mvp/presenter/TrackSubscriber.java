/*
 * Delivers the track response to the view. Code 0 passes the whole TrackBean to onSuccess, and
 * other codes pass its message to onError. Completion and stream errors are forwarded.
 */
package com.lorleria.gartedex.mvp.presenter;

import rx.Subscriber;
import com.lorleria.gartedex.mvp.model.TrackBean;

class TrackSubscriber extends Subscriber {

    final TrackPresenter outer;

    TrackSubscriber(TrackPresenter outer) {
        this.outer = outer;
    }

    public void onTrackResult(TrackBean bean) {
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
        // The cast expects a TrackBean item.
        onTrackResult((TrackBean) o);
    }
}
