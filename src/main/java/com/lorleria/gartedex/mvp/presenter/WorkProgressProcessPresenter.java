package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.model.WorkProgressPocessBean;
import com.lorleria.gartedex.mvp.callback.WorkProgressPocessCallback;

import rx.Subscriber;

/**
 * Loads per-process work progress.
 */
public class WorkProgressProcessPresenter extends NetworkModel<WorkProgressPocessCallback> {
    public WorkProgressProcessPresenter(WorkProgressPocessCallback mvpView) {
        super();
        attachView(mvpView);
    }

    public void requestWorkProgressProcess(String categoryId, String farmIds, String startDate, String endDate) {
        // categoryId, farmIds, startDate and endDate are passed through unchanged, in that order.
        execute(ApiRequestFactory.getWorkProgressProcess(categoryId, farmIds, startDate, endDate), new Subscriber() {
            public void handleResponse(WorkProgressPocessBean workProgressPocessBean) {
                // Code 0 delivers the data to onLoaded. Other codes go to onFailure with getMsg.
                if (workProgressPocessBean.getCode() == 0) {
                    view.onLoaded(workProgressPocessBean);
                } else {
                    view.onFailure(workProgressPocessBean.getMsg());
                }
            }

            @Override
            public void onCompleted() {
                // onEmpty is called at completion regardless of the outcome, so the view may see
                // it after every request.
                view.onEmpty();
            }

            @Override
            public void onError(Throwable e) {
                view.onFailure(e.getMessage());
            }

            @Override
            public void onNext(Object o) {
                handleResponse((WorkProgressPocessBean) o);
            }
        });
    }

}
