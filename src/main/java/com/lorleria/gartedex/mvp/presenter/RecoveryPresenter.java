/*
 * Loads recovery data with a request that takes no arguments and passes it to a RecoveryCallback
 * through the inherited view field. The inline subscriber given to execute sends each bean through
 * handleResult, routes stream errors to onFailure and calls onEmpty on completion.
 */
package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.ApiSubscriber;
import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.callback.RecoveryCallback;
import com.lorleria.gartedex.mvp.model.RecoveryBean;

import rx.Observable;

public class RecoveryPresenter extends NetworkModel<RecoveryCallback> {

    public RecoveryPresenter(RecoveryCallback callback) {
        this.attachView(callback);
    }

    public void queryRecovery() {
        Observable<RecoveryBean> observable = ApiRequestFactory.queryRecovery();
        execute(observable, new ApiSubscriber<RecoveryBean>() {

            public void handleResult(RecoveryBean result) {
                // Code 0 selects onLoaded, and every other code, such as 2, selects onFailure with
                // the message from the bean.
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
            public void onNext(RecoveryBean result) {
                handleResult(result);
            }
        });
    }
}
