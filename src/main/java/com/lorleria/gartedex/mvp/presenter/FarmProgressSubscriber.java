/*
 * Delivers the production-progress response to the view. Code 0 means success with the whole bean,
 * and any other code means an error carrying its message. Completion and stream errors are
 * forwarded.
 */
package com.lorleria.gartedex.mvp.presenter;

import rx.Subscriber;
import com.lorleria.gartedex.mvp.model.FarmProgressBean;

class FarmProgressSubscriber extends Subscriber {

    final FarmProgressPresenter outer;

    FarmProgressSubscriber(FarmProgressPresenter outer) {
        this.outer = outer;
    }

    public void onFarmProgressResult(FarmProgressBean bean) {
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
        // The emitted item must be a FarmProgressBean, or this cast throws.
        onFarmProgressResult((FarmProgressBean) o);
    }
}
