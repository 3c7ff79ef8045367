/*
 * Receives the all-land response and routes it to the presenter's view. Code 0 means success with
 * the whole bean, and any other code sends the server message as an error. Completion is forwarded
 * too.
 */
package com.lorleria.gartedex.mvp.presenter;

import rx.Subscriber;
import com.lorleria.gartedex.mvp.model.FarmAllLandBean;

class FarmAllLandSubscriber extends Subscriber {

    final FarmAllLandPresenter outer;

    FarmAllLandSubscriber(FarmAllLandPresenter outer) {
        this.outer = outer;
    }

    public void onFarmAllLandResult(FarmAllLandBean bean) {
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
        // The observable must emit FarmAllLandBean; any other item fails this cast.
        onFarmAllLandResult((FarmAllLandBean) o);
    }
}
