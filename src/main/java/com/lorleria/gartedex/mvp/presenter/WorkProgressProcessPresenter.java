package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.model.WorkProgressPocessBean;
import com.lorleria.gartedex.mvp.callback.WorkProgressPocessCallback;

import rx.Observable;
import rx.Subscriber;

/**
 * Loads per-process work progress, one page at a time.
 */
public class WorkProgressProcessPresenter extends NetworkModel<WorkProgressPocessCallback> {
    public WorkProgressProcessPresenter(WorkProgressPocessCallback mvpView) {
        super();
        attachView(mvpView);
    }

    public void requestWorkProgressProcess(String mjcode, String processcode, String imie, String pageNo) {
        Observable apiObservable;

        // pageNo is a string and is passed through unparsed, together with mjcode, processcode and
        // imie in that order.
        apiObservable = ApiRequestFactory.getWorkProgressProcess(mjcode, processcode, imie, pageNo);

        execute(apiObservable, new Subscriber() {
            public void handleResponse(WorkProgressPocessBean workProgressPocessBean) {
                // Code 0 delivers the page to onLoaded. Other codes go to onFailure with getMsg.
                if (workProgressPocessBean.getCode() == 0) {
                    view.onLoaded(workProgressPocessBean);
                } else {
                    view.onFailure(workProgressPocessBean.getMsg());
                }
            }

            @Override
            public void onCompleted() {
                // onEmpty is called at completion regardless of the outcome, so the view may see
                // it after every page.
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
