/*
 * Sends a parameter map as a request and reports the response to an ApiResponseCallback. The map
 * goes unchanged to queryResponseMap, and the observable goes to execute. onNext forwards each
 * BaseResponse to handleResult; stream errors pass their message to onFailure, and completion does
 * nothing.
 */
package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.ApiSubscriber;
import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.callback.ApiResponseCallback;
import com.lorleria.gartedex.mvp.model.BaseResponse;

import java.util.Map;

import rx.Observable;

public class ResponseMapPresenter extends NetworkModel<ApiResponseCallback>  {

    public ResponseMapPresenter (ApiResponseCallback callback){
        this.attachView(callback);
    }
    public void queryResponseMap(Map<String, String> params){
        Observable<BaseResponse> observable = ApiRequestFactory.queryResponseMap(params);
        execute(observable, new ApiSubscriber<BaseResponse>() {

            public void handleResult(BaseResponse result) {
                if (!isViewAttached()) {
                    return;
                }
                // Once the view is known to be attached, code 0 hands the full response to
                // onResult, and any other code, such as 500, hands getMsg to onFailure. A detached
                // view receives nothing from this path.
                if (result.getCode() == 0) {
                    view.onResult(result);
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
            public void onNext(BaseResponse result) {
                handleResult(result);
            }
        });
    }
}
