/*
 * Posts a JSON string through the factory's saveCropLevel call and reports the outcome to a
 * SignOutRecordCallback, with SignOutBean as the response type. The constructor attaches the
 * callback, and the observable goes to execute. onNext passes each bean to handleResult, and
 * stream errors reach onFailure.
 */
package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.ApiSubscriber;
import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.callback.SignOutRecordCallback;
import com.lorleria.gartedex.mvp.model.SignOutBean;

import rx.Observable;

public class SignOutPresenter2 extends NetworkModel<SignOutRecordCallback> {


    public SignOutPresenter2 (SignOutRecordCallback callback){
        this.attachView(callback);
    }

    /**
     * Saves a crop grade; the JSON text goes to the request unchanged.
     */
    public void saveCropLevel(String cropLevelJson){
        Observable<SignOutBean> observable = ApiRequestFactory.saveCropLevel(cropLevelJson);
        execute(observable, new ApiSubscriber<SignOutBean>() {

            public void handleResult(SignOutBean result) {
                // Code 0 calls onLoaded with the bean, and any other code, for example 1, calls
                // onFailure with getMsg. Completion is silent.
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
            public void onNext(SignOutBean result) {
                handleResult(result);
            }
        });
    }
}
