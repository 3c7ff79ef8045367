/*
 * Fetches a WorkerBean for one farm id and passes it to the attached WorkerCallback through an
 * anonymous Subscriber given to execute.
 */
package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.model.WorkerBean;
import com.lorleria.gartedex.mvp.callback.WorkerCallback;

import rx.Subscriber;

/**
 * Loads workers for one farmId and reports to WorkerCallback.
 */
public class WorkerPresenter extends NetworkModel<WorkerCallback> {
    public WorkerPresenter(WorkerCallback mvpView) {
        super();
        attachView(mvpView);
    }

    public void requestWorker(String farmId) {
        // farmId is forwarded unchanged, with no null or empty check.
        execute(ApiRequestFactory.getWorker(farmId), new Subscriber() {
            public void handleResponse(WorkerBean workerBean) {
                // Only code 0 leads to onLoaded; other codes pass the bean's message to onFailure.
                if (workerBean.getCode() == 0) {
                    view.onLoaded(workerBean);
                } else {
                    view.onFailure(workerBean.getMsg());
                }
            }

            // This runs on normal completion, so onEmpty follows the result rather than replacing
            // it.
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
                handleResponse((WorkerBean) o);
            }
        });
    }

}
