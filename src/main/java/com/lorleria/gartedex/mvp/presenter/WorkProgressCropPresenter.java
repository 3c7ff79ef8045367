package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.model.WorkProgressCropBean;
import com.lorleria.gartedex.mvp.callback.WorkProgressCropCallback;

import rx.Observable;
import rx.Subscriber;

/**
 * Loads crop progress for one mjcode and imie pair.
 */
public class WorkProgressCropPresenter extends NetworkModel<WorkProgressCropCallback> {
    public WorkProgressCropPresenter(WorkProgressCropCallback mvpView) {
        super();
        attachView(mvpView);
    }

    public void requestWorkProgressCrop(String mjcode, String imie) {
        Observable apiObservable;

        // Both strings are passed to getWorkProgressCrop unchanged and in this order.
        apiObservable = ApiRequestFactory.getWorkProgressCrop(mjcode, imie);

        execute(apiObservable, new Subscriber() {
            public void handleResponse(WorkProgressCropBean workProgressCropBean) {
                // Code 0 means success. Other codes report getMsg through onFailure.
                if (workProgressCropBean.getCode() == 0) {
                    view.onLoaded(workProgressCropBean);
                } else {
                    view.onFailure(workProgressCropBean.getMsg());
                }
            }

            @Override
            public void onCompleted() {
                // onEmpty fires at completion whether the reply succeeded or failed.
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
