/*
 * Checks the farm-list response, a BaseResponse wrapping a list of FarmListBean. On code 0 it
 * hands the whole response to the view; otherwise it passes the response message to onError.
 */
package com.lorleria.gartedex.mvp.presenter;

import rx.Subscriber;
import com.lorleria.gartedex.mvp.model.BaseResponse;
import com.lorleria.gartedex.mvp.model.FarmListBean;

import java.util.List;

class FarmListSubscriber extends Subscriber {

    final FarmListPresenter outer;

    FarmListSubscriber(FarmListPresenter outer) {
        this.outer = outer;
    }

    public void onFarmListResult(BaseResponse<List<FarmListBean>> bean) {
        if (bean.getCode() == 0) {
            outer.view.onSuccess(bean);
        } else {
            outer.view.onError(bean.getMsg());
        }
    }

    /**
     * Completion is ignored; the view hears only results and errors.
     */
    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        outer.view.onError(e.getMessage());
    }

    @Override
    public void onNext(Object o) {
        onFarmListResult((BaseResponse<List<FarmListBean>>) o);
    }
}
