/*
 * Fetches a WorkerChooseBean for the given farm id and reports to a WorkerChooseCallback.
 * requestWorkerChoose hands the factory observable to execute with an anonymous Subscriber. That
 * Subscriber sends code-0 beans to onLoaded, sends other codes and thrown errors to onFailure, and
 * turns completion into onEmpty.
 */
package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.model.WorkerChooseBean;
import com.lorleria.gartedex.mvp.callback.WorkerChooseCallback;

import rx.Subscriber;

/**
 * Loads the selectable workers for one farmId.
 */
public class WorkerChoosePresenter extends NetworkModel<WorkerChooseCallback> {
    public WorkerChoosePresenter(WorkerChooseCallback mvpView) {
        super();
        attachView(mvpView);
    }

    public void requestWorkerChoose(String farmId) {
        // farmId is forwarded as given, with no empty or null check.
        execute(ApiRequestFactory.getWorkerChoose(farmId), new Subscriber() {
            public void handleResponse(WorkerChooseBean workerChooseBean) {
                // For example, a bean with code 0 reaches onLoaded whole, while a bean with code
                // 500 sends only getMsg to onFailure.
                if (workerChooseBean.getCode() == 0) {
                    view.onLoaded(workerChooseBean);
                } else {
                    view.onFailure(workerChooseBean.getMsg());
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
                handleResponse((WorkerChooseBean) o);
            }
        });
    }
}
