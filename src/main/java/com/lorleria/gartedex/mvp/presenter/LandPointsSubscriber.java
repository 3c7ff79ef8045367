/*
 * Delivers the land key-point response to the view. Code 0 is success carrying the whole
 * LandPointsBean, and any other code is an error carrying its message. Completion is forwarded.
 */
package com.lorleria.gartedex.mvp.presenter;

import rx.Subscriber;
import com.lorleria.gartedex.mvp.model.LandPointsBean;

class LandPointsSubscriber extends Subscriber {

    final LandPointsPresenter outer;

    LandPointsSubscriber(LandPointsPresenter outer) {
        this.outer = outer;
    }

    public void onLandPointsResult(LandPointsBean bean) {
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
        // The cast assumes the observable emits LandPointsBean.
        onLandPointsResult((LandPointsBean) o);
    }
}
