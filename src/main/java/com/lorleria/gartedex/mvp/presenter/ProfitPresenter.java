/*
 * Requests profit-unit data and reports it to a ProfitUnitCallback. The request observable goes to
 * execute with an inline subscriber whose onNext hands each bean to handleResult, which splits on
 * the response code; stream errors go to onFailure.
 */
package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.ApiSubscriber;
import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.callback.ProfitUnitCallback;
import com.lorleria.gartedex.mvp.model.ProfitUnitBean;

import rx.Observable;

/**
 * 利润
 */

public class ProfitPresenter extends NetworkModel<ProfitUnitCallback> {

    public ProfitPresenter(ProfitUnitCallback callback) {
        this.attachView(callback);
    }

    /**
     * farmIds and categoryIds go to the request unchanged.
     */
    public void queryProfit(String farmIds, String categoryIds) {
        Observable<ProfitUnitBean> observable = ApiRequestFactory.queryProfitUnit(farmIds, categoryIds);
        execute(observable, new ApiSubscriber<ProfitUnitBean>() {

            public void handleResult(ProfitUnitBean result) {
                // Code 0 sends the bean to onLoaded, and any other code, say 2, sends getMsg to
                // onFailure. getCode is read with no null check, so the stream must not deliver a
                // null bean.
                if (result.getCode() == 0) {
                    view.onLoaded(result);
                } else {
                    view.onFailure(result.getMsg());
                }
            }

            @Override
            public void onCompleted() {
                // If the stream completes normally, onCompleted follows the last onNext under the
                // RxJava 1 contract, so onEmpty runs even after onLoaded or onFailure.
                view.onEmpty();
            }

            @Override
            public void onError(Throwable throwable) {
                view.onFailure(throwable.getMessage());
            }

            @Override
            public void onNext(ProfitUnitBean result) {
                handleResult(result);
            }
        });
    }
}
