/*
 * Sends a single string to the factory's queryResponseById request and reports the BaseResponse to
 * an ApiResponseCallback. The observable goes to execute. onNext passes each response to
 * handleResult, which splits on the code, and stream errors reach onFailure with the throwable's
 * message. Completion triggers no callback.
 */
package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.ApiSubscriber;
import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.callback.ApiResponseCallback;
import com.lorleria.gartedex.mvp.model.BaseResponse;

import rx.Observable;

public class ResponsePresenter2 extends NetworkModel<ApiResponseCallback>  {

    public ResponsePresenter2 (ApiResponseCallback callback){
        this.attachView(callback);
    }
    /**
     * Updates an import record; appCrop goes to the request unchanged.
     */
    public void queryResponse(String appCrop){
        Observable<BaseResponse> observable = ApiRequestFactory.queryResponseById(appCrop);
        execute(observable, new ApiSubscriber<BaseResponse>() {

            public void handleResult(BaseResponse result) {
                // Code 0 forwards the whole response to onResult, and any other code, say 1,
                // forwards only getMsg to onFailure. No attach check is made before the view is
                // called.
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
