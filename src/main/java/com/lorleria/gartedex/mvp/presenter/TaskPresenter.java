/*
 * Sends device parameters to the server and reports the result to a ResponseWarningView.
 * saveDeviceParams builds the observable and gives it to execute with an anonymous Subscriber.
 * That Subscriber turns each emitted response into onSuccess or onError on the view, depending on
 * its code, and transport failures also end in onError.
 */
package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.model.BaseResponse;
import com.lorleria.gartedex.mvp.callback.ResponseWarningView;

import rx.Observable;
import rx.Subscriber;

public class TaskPresenter extends NetworkModel<ResponseWarningView> {
    public TaskPresenter(ResponseWarningView mvpView) {
        super();
        attachView(mvpView);
    }

    /**
     * iotData is passed unchanged to saveDeviceParams. This class does not check or default it.
     */
    public void saveDeviceParams(String iotData) {
        Observable apiObservable = ApiRequestFactory.saveDeviceParams(iotData);
        execute(apiObservable, new Subscriber() {
            public void handleResponse(BaseResponse baseResponse) {
                // A response that arrives while no view is attached is dropped without touching
                // view.
                if (!isViewAttached()) {
                    return;
                }
                if (baseResponse.getCode() == 0) {
                    view.onSuccess(baseResponse);
                } else {
                    view.onError(baseResponse.getMsg());
                }
            }

            // Completion does nothing, so the view hears about a request only through onSuccess or
            // onError.
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                view.onError(e.getMessage());
            }

            @Override
            public void onNext(Object o) {
                handleResponse((BaseResponse) o);
            }
        });
    }
}
