/*
 * Sends an app key to isSubmitBaseResource and reports the result to a BaseResponseCallback.
 * fetchMessage passes the request and an inline subscriber to execute. onNext hands each response
 * to handleResponse, where code 0 goes to onResult and any other code goes to onFailure with the
 * server message.
 */
package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.ApiSubscriber;
import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.callback.BaseResponseCallback;
import com.lorleria.gartedex.mvp.model.BaseResponse;

public class MessagePresenter extends NetworkModel<BaseResponseCallback> {

    public MessagePresenter(BaseResponseCallback callback) {
        attachView(callback);
    }

    public void fetchMessage(String appKey) {
        execute(apiService.isSubmitBaseResource(appKey), new ApiSubscriber<BaseResponse>() {
            @Override
            public void handleResponse(BaseResponse response) {
                if (response.getCode() == 0) {
                    view.onResult(response);
                } else {
                    view.onFailure(response.getMsg());
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // getMessage can be null for exceptions created without a message, so onFailure
                // may receive null here.
                view.onFailure(e.getMessage());
            }

            @Override
            public void onNext(BaseResponse response) {
                handleResponse(response);
            }
        });
    }
}
