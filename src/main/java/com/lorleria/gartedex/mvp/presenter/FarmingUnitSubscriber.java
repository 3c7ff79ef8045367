/*
 * Routes the farming-unit list response to the view. The full response goes to onSuccess4 on code
 * 0, and every failure, whether from the server or the stream, goes to onWarning rather than an
 * error callback.
 */
package com.lorleria.gartedex.mvp.presenter;

import rx.Subscriber;
import com.lorleria.gartedex.mvp.model.BaseResponse;
import com.lorleria.gartedex.mvp.model.FarmingUnitBean;

import java.util.List;

class FarmingUnitSubscriber extends Subscriber {

    final FarmingUnitPresenter outer;

    FarmingUnitSubscriber(FarmingUnitPresenter outer) {
        this.outer = outer;
    }

    public void onFarmingUnitsResult(BaseResponse<List<FarmingUnitBean>> bean) {
        // With no view attached the response is dropped before its code is read.
        if (!outer.isViewAttached()) {
            return;
        }
        if (bean.getCode() == 0) {
            outer.view.onSuccess4(bean);
        } else {
            outer.view.onWarning(bean.getMsg());
        }
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        outer.view.onWarning(e.getMessage());
    }

    @Override
    public void onNext(Object o) {
        onFarmingUnitsResult((BaseResponse<List<FarmingUnitBean>>) o);
    }

}
