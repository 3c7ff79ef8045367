/*
 * Fetches a sensor count for a machine type id and reports it to a SensorNumCallback. The request
 * observable goes to execute. onNext passes each bean to handleResult, which skips the view once
 * it is detached, and stream errors pass their message to onFailure. Completion triggers no
 * callback.
 */
package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.ApiSubscriber;
import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.callback.SensorNumCallback;
import com.lorleria.gartedex.mvp.model.SensorNumBean;

import rx.Observable;

public class SensorNumPresenter extends NetworkModel<SensorNumCallback> {

    public SensorNumPresenter(SensorNumCallback callback) {
        this.attachView(callback);
    }

    /**
     * machTypeId goes to querySensorNum unchanged.
     */
    public void querySensorNum(String machTypeId) {
        Observable<SensorNumBean> observable = ApiRequestFactory.querySensorNum(machTypeId);
        execute(observable, new ApiSubscriber<SensorNumBean>() {
            public void handleResult(SensorNumBean result) {
                if (!isViewAttached()) {
                    return;
                }
                // Code 0 sends the bean to onLoaded, and any other code, for example 1, sends
                // getMsg to onFailure. A null bean would throw at getCode.
                if (result.getCode() == 0) {
                    view.onLoaded(result);
                } else {
                    view.onFailure(result.getMsg());
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                view.onFailure(throwable.getMessage());
            }

            @Override
            public void onNext(SensorNumBean result) {
                handleResult(result);
            }
        });
    }
}
