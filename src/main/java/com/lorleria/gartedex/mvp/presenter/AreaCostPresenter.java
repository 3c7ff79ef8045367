/*
 * Requests area cost data for a date range and routes the outcome to an AreaCostDataCallback. The
 * constructor attaches the view, and requestAreaCost hands the factory observable and an anonymous
 * Subscriber to execute. onNext casts each item and checks its code, onError forwards the
 * throwable's message, and onCompleted signals onEmpty.
 */
package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.model.AreaCostDataBean;
import com.lorleria.gartedex.mvp.callback.AreaCostDataCallback;

import rx.Subscriber;

/**
 * Loads area cost data for a startDate and endDate pair.
 */
public class AreaCostPresenter extends NetworkModel<AreaCostDataCallback> {
    public AreaCostPresenter(AreaCostDataCallback mvpView) {
        super();
        attachView(mvpView);
    }

    public void requestAreaCost(String startDate, String endDate) {
        // Both dates are passed through unchanged and in this order.
        execute(ApiRequestFactory.getAreaCost(startDate, endDate), new Subscriber() {
            public void handleResponse(AreaCostDataBean areaCostDataBean) {
                // Only code 0 counts as success; any other code passes just the bean's message to
                // onFailure, not the bean itself.
                if (areaCostDataBean.getCode() == 0) {
                    view.onLoaded(areaCostDataBean);
                } else {
                    view.onFailure(areaCostDataBean.getMsg());
                }
            }

            @Override
            public void onCompleted() {
                view.onEmpty();
            }

            @Override
            public void onError(Throwable e) {
                view.onFailure(e.getMessage());
            }

            @Override
            public void onNext(Object o) {
                handleResponse((AreaCostDataBean) o);
            }
        });
    }

}
