/*
 * Fetches a recovery oil library list filtered by a condition string and reports it to a
 * RecoveryOilLibListCallback. The constructor attaches the callback, and queryRecoveryOilLibList
 * passes the observable to execute. handleResult splits each bean from onNext on its code, and
 * stream errors reach onFailure. A normal finish produces no further callback.
 */
package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.ApiSubscriber;
import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.callback.RecoveryOilLibListCallback;
import com.lorleria.gartedex.mvp.model.RecoveryOiLIbListBean;

import rx.Observable;

public class RecoveryOilLibListPresenter extends NetworkModel<RecoveryOilLibListCallback>{

    public RecoveryOilLibListPresenter (RecoveryOilLibListCallback callback){
        this.attachView(callback);
    }
    /**
     * condition goes to the request unchanged.
     */
    public void queryRecoveryOilLibList(String condition){
        Observable<RecoveryOiLIbListBean> observable = ApiRequestFactory.queryRecoveryOilLibList(condition);
        execute(observable, new ApiSubscriber<RecoveryOiLIbListBean>() {

            public void handleResult(RecoveryOiLIbListBean result) {
                // Code 0 sends the bean to onLoaded, and a non-zero code, for example 3, sends
                // getMsg to onFailure. getCode is read without a null check, so the stream must
                // deliver a non-null bean.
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
            public void onNext(RecoveryOiLIbListBean result) {
                handleResult(result);
            }
        });
    }
}
