/*
 * Queries red-flag data for a user, a farm and a date and reports it to a RedFlagCallback. The
 * observable goes to execute; onNext hands each bean to handleResult, and errors and completion
 * map to onFailure and onEmpty.
 */
package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.ApiSubscriber;
import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.callback.RedFlagCallback;
import com.lorleria.gartedex.mvp.model.RedFlagBean;

import rx.Observable;

public class RedFlagPresenter extends NetworkModel<RedFlagCallback> {


    public RedFlagPresenter (RedFlagCallback callback){
        this.attachView(callback);
    }

    /**
     * The three strings go to the factory unchanged and by position, so passing farmId where
     * userId is expected would send each value in the other's place.
     */
    public void queryRedFlag(String userId,String farmId,String date){
        Observable<RedFlagBean> observable = ApiRequestFactory.queryRedFlag(userId,farmId,date);
        execute(observable, new ApiSubscriber<RedFlagBean>() {

            public void handleResult(RedFlagBean result) {
                // Code 0 sends the bean to onLoaded, and a non-zero code such as 1 sends getMsg to
                // onFailure.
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
            public void onNext(RedFlagBean result) {
                handleResult(result);
            }
        });
    }


}
