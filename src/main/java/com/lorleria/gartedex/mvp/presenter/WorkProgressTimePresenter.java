/*
 * Loads WorkProgressTimeBean data with no arguments and reports to a WorkProgressTimeCallback.
 * requestWorkProgressTime passes the factory observable and an anonymous Subscriber to execute.
 */
package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.model.WorkProgressTimeBean;
import com.lorleria.gartedex.mvp.callback.WorkProgressTimeCallback;

import rx.Subscriber;

public class WorkProgressTimePresenter extends NetworkModel<WorkProgressTimeCallback> {
    public WorkProgressTimePresenter(WorkProgressTimeCallback mvpView) {
        super();
        attachView(mvpView);
    }

    public void requestWorkProgressTime() {
        execute(ApiRequestFactory.getWorkProgressTime(), new Subscriber() {
            public void handleResponse(WorkProgressTimeBean workProgressTimeBean) {
                if (workProgressTimeBean.getCode() == 0) {
                    view.onLoaded(workProgressTimeBean);
                } else {
                    view.onFailure(workProgressTimeBean.getMsg());
                }
            }

            @Override
            public void onCompleted() {
                view.onEmpty();
            }

            // A thrown error reaches onFailure with its message, the same callback used for a
            // non-zero code, so the view cannot tell the two apart by method.
            @Override
            public void onError(Throwable e) {
                view.onFailure(e.getMessage());
            }

            // onNext casts each item to WorkProgressTimeBean before the code check, so an item of
            // any other type throws ClassCastException.
            @Override
            public void onNext(Object o) {
                handleResponse((WorkProgressTimeBean) o);
            }
        });
    }

}
