/*
 * Fetches a recovery oil library count with a request that takes no arguments and reports it to a
 * RecoveryOilLibNumCallback. The observable goes to execute; onNext forwards each bean to
 * handleResult, stream errors go to onFailure, and a normal finish calls onEmpty.
 */
package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.ApiSubscriber;
import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.callback.RecoveryOilLibNumCallback;
import com.lorleria.gartedex.mvp.model.RecoveryOiLibNumBean;

import rx.Observable;

public class RecoveryOilLibNumPresenter extends NetworkModel<RecoveryOilLibNumCallback> {

    public RecoveryOilLibNumPresenter(RecoveryOilLibNumCallback callback) {
        this.attachView(callback);
    }

    public void queryRecoveryOilLibNum() {
        Observable<RecoveryOiLibNumBean> observable = ApiRequestFactory.queryRecoveryOilLibNum();
        execute(observable, new ApiSubscriber<RecoveryOiLibNumBean>() {

            public void handleResult(RecoveryOiLibNumBean result) {
                // Code 0 calls onLoaded(result), and any other code, say 1, calls
                // onFailure(getMsg()). When the stream completes normally, either call comes
                // before onEmpty.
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
            public void onNext(RecoveryOiLibNumBean result) {
                handleResult(result);
            }
        });
    }
}
