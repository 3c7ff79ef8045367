/*
 * Loads a WorkProgressEmptyBean with no arguments and reports it to a WorkProgressEmptyCallback.
 */
package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.model.WorkProgressEmptyBean;
import com.lorleria.gartedex.mvp.callback.WorkProgressEmptyCallback;

import rx.Subscriber;

public class WorkProgressEmptyPresenter extends NetworkModel<WorkProgressEmptyCallback> {
    public WorkProgressEmptyPresenter(WorkProgressEmptyCallback mvpView) {
        super();
        attachView(mvpView);
    }

    public void requestWorkProgressEmpty() {
        execute(ApiRequestFactory.getWorkProgressEmpty(), new Subscriber() {
            public void handleResponse(WorkProgressEmptyBean workProgressEmptyBean) {
                // Code 0 is the only success value: the whole bean goes to onLoaded, while any
                // other code sends only its message to onFailure.
                if (workProgressEmptyBean.getCode() == 0) {
                    view.onLoaded(workProgressEmptyBean);
                } else {
                    view.onFailure(workProgressEmptyBean.getMsg());
                }
            }

            // onEmpty fires on normal completion, after onLoaded or onFailure, so a view should
            // not read it as an empty result.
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
                handleResponse((WorkProgressEmptyBean) o);
            }
        });
    }
}
