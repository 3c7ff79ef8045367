/*
 * Sends a parameter map as a request and reports the outcome to a SimpleResponseCallback.
 * queryProcessResponse passes the map unchanged to the request factory and hands the observable to
 * execute with an inline subscriber. onNext forwards each BaseResponse to handleResult, which
 * reports nothing once the view is detached. Stream errors and non-zero codes both end in
 * onFailure2.
 */
package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.ApiSubscriber;
import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.callback.SimpleResponseCallback;
import com.lorleria.gartedex.mvp.model.BaseResponse;

import java.util.Map;

import rx.Observable;

public class ProcessResponsePresenter extends NetworkModel<SimpleResponseCallback>  {


    public ProcessResponsePresenter (SimpleResponseCallback callback){
        this.attachView(callback);
    }
    public void queryProcessResponse(Map<String, String> params){
        Observable<BaseResponse> observable = ApiRequestFactory.queryProcessResponse(params);
        execute(observable, new ApiSubscriber<BaseResponse>() {

            public void handleResult(BaseResponse result) {
                if (!isViewAttached()) {
                    return;
                }
                // Code 0 passes the whole response to onResult, while any other code, for example
                // 500, passes only getMsg to onFailure2.
                if (result.getCode() == 0) {
                    view.onResult(result);
                } else {
                    view.onFailure2(result.getMsg());
                }
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable throwable) {
                view.onFailure2(throwable.getMessage());
            }

            @Override
            public void onNext(BaseResponse result) {
                handleResult(result);
            }
        });
    }
}
