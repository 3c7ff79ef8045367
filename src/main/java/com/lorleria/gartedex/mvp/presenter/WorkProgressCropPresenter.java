/*
 * Requests crop work progress between a start and an end date and reports to a
 * WorkProgressCropCallback. The anonymous Subscriber checks each emitted bean's code, sending code
 * 0 to onLoaded and other codes to onFailure. It also forwards error messages to onFailure and
 * calls onEmpty when the stream completes.
 */
package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.model.WorkProgressCropBean;
import com.lorleria.gartedex.mvp.callback.WorkProgressCropCallback;

import rx.Subscriber;

/**
 * Loads crop progress for one startDate and endDate pair.
 */
public class WorkProgressCropPresenter extends NetworkModel<WorkProgressCropCallback> {
    public WorkProgressCropPresenter(WorkProgressCropCallback mvpView) {
        super();
        attachView(mvpView);
    }

    public void requestWorkProgressCrop(String startDate, String endDate) {
        // No format or ordering check is made on the dates before they are sent, startDate first.
        execute(ApiRequestFactory.getWorkProgressCrop(startDate, endDate), new Subscriber() {
            public void handleResponse(WorkProgressCropBean workProgressCropBean) {
                if (workProgressCropBean.getCode() == 0) {
                    view.onLoaded(workProgressCropBean);
                } else {
                    view.onFailure(workProgressCropBean.getMsg());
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
                handleResponse((WorkProgressCropBean) o);
            }
        });
    }

}
