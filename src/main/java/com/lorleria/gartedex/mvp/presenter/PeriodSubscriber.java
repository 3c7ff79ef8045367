/*
 * Passes the planting-period response to the view: onSuccess receives the whole GetPeriodBean on
 * code 0, and onError receives its message otherwise.
 */
package com.lorleria.gartedex.mvp.presenter;

import rx.Subscriber;
import com.lorleria.gartedex.mvp.model.GetPeriodBean;

class PeriodSubscriber extends Subscriber {

    final PeriodPresenter outer;

    PeriodSubscriber(PeriodPresenter outer) {
        this.outer = outer;
    }

    public void onPeriodResult(GetPeriodBean bean) {
        if (!outer.isViewAttached()) {
            // When isViewAttached is false the result is discarded and neither callback runs.
            return;
        }
        if (bean.getCode() == 0) {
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
        onPeriodResult((GetPeriodBean) o);
    }
}
