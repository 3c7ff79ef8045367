/*
 * Fetches reminder data with a request that takes no arguments and reports it to a RemindCallback.
 * The observable goes to execute with an inline subscriber. onNext passes each bean to
 * handleResult, and stream errors pass their message to onFailure; completion triggers nothing.
 */
package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.ApiSubscriber;
import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.callback.RemindCallback;
import com.lorleria.gartedex.mvp.model.RemindBean;

import rx.Observable;

public class RemindPresenter  extends NetworkModel<RemindCallback>{


    public RemindPresenter (RemindCallback callback){
        this.attachView(callback);
    }
    public void queryRemind(){
        Observable<RemindBean> observable = ApiRequestFactory.queryRemind();
        execute(observable, new ApiSubscriber<RemindBean>() {

            public void handleResult(RemindBean result) {
                // Code 0 goes to onLoaded, and any other code, for example 4, goes to onFailure
                // with the bean's message. A null bean would fail at getCode.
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
            public void onNext(RemindBean result) {
                handleResult(result);
            }
        });
    }

}
