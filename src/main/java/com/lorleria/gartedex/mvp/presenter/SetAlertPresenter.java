/*
 * Requests alert data for a machine code and reports it to a SetAlertCallback. setAlert passes the
 * observable to execute with an inline subscriber, and onNext sends each bean through
 * handleResult. Stream errors go to onFailure, and a normal finish calls onEmpty.
 */
package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.ApiSubscriber;
import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.callback.SetAlertCallback;
import com.lorleria.gartedex.mvp.model.SetAlertBean;

import rx.Observable;

public class SetAlertPresenter extends NetworkModel<SetAlertCallback> {


    public SetAlertPresenter(SetAlertCallback callback) {
        this.attachView(callback);
    }

    /**
     * Sends machCode unchanged to querySetAlert.
     */
    public void setAlert(String machCode) {

        Observable<SetAlertBean> observable = ApiRequestFactory.querySetAlert(machCode);
        execute(observable, new ApiSubscriber<SetAlertBean>() {

            public void handleResult(SetAlertBean result) {
                // Code 0 passes the bean to onLoaded, and a non-zero code such as 3 passes getMsg
                // to onFailure. When the stream then completes, onEmpty still runs.
                if (result.getCode() == 0) {
                    view.onLoaded(result);
                } else {
                    view.onFailure(result.getMsg());
                }
            }

            @Override
            public void onCompleted() {
                view.onEmpty();
            }

            @Override
            public void onError(Throwable throwable) {
                view.onFailure(throwable.getMessage());
            }

            @Override
            public void onNext(SetAlertBean result) {
                handleResult(result);
            }
        });
    }
}
