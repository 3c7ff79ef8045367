/*
 * Loads a work order list with a caller-supplied parameter map and reports it to a
 * WorkorderListCallback along with the workorderId field. The anonymous Subscriber given to
 * execute drops responses once the view is detached. Otherwise it sends code-0 beans to onLoaded
 * and other codes to onFailure, and it forwards error messages to onFailure.
 */
package com.lorleria.gartedex.mvp.presenter;

import android.text.TextUtils;

import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.model.WorkorderListBean;
import com.lorleria.gartedex.mvp.callback.WorkorderListCallback;

import java.util.Map;

import rx.Observable;
import rx.Subscriber;

public class WorkorderListPresenter extends NetworkModel<WorkorderListCallback> {

    /**
     * Package-private id sent with each loaded list; TextUtils.isEmpty treats null and "" alike,
     * so either is sent as an empty string.
     */
    String workorderId;

    public WorkorderListPresenter(WorkorderListCallback mvpView) {
        super();
        attachView(mvpView);
    }

    public void requestWorkorderList(Map<String, String> params) {
        Observable apiObservable = ApiRequestFactory.getWorkorderList(params);
        execute(apiObservable, new Subscriber() {
            public void handleResponse(WorkorderListBean workorderListBean) {
                if (!isViewAttached()) {
                    return;
                }
                if (workorderListBean.getCode() == 0) {
                    view.onLoaded(workorderListBean, TextUtils.isEmpty(workorderId) ? "" : workorderId);
                } else {
                    view.onFailure(workorderListBean.getMsg());
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                view.onFailure(e.getMessage());
            }

            @Override
            public void onNext(Object o) {
                handleResponse((WorkorderListBean) o);
            }
        });
    }
}
