/*
 * Reports the farm-map submission result through onSuccess3 on code 0, or through onError4 with
 * the server message. Stream failures go to onError4 as well.
 */
package com.lorleria.gartedex.mvp.presenter;

import rx.Subscriber;
import com.lorleria.gartedex.mvp.model.BaseResponse;

class FarmMapSubscriber extends Subscriber {

    final FarmMapPresenter outer;

    FarmMapSubscriber(FarmMapPresenter outer) {
        this.outer = outer;
    }

    public void onFarmMapResult(BaseResponse bean) {
        // If isViewAttached returns false the result is dropped, so neither callback runs.
        if (!outer.isViewAttached()) {
            return;
        }
        if (bean.getCode() == 0) {
            outer.view.onSuccess3(bean);
        } else {
            outer.view.onError4(bean.getMsg());
        }
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        outer.view.onError4(e.getMessage());
    }

    @Override
    public void onNext(Object o) {
        onFarmMapResult((BaseResponse) o);
    }
}
