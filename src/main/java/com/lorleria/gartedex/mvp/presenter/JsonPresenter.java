/*
 * Posts a Gson JsonObject through ApiRequestFactory.submitJson and reports to an
 * ApiResponseCallback, whose methods are onResult and onFailure rather than onSuccess and onError.
 * The subscriber casts each value to BaseResponse and hands it to the handler. The handler drops
 * the value when the view is detached. Thrown errors go to onFailure with the exception message,
 * and completion is ignored.
 */
package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.ApiSubscriber;
import com.google.gson.JsonObject;

import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.callback.ApiResponseCallback;
import com.lorleria.gartedex.mvp.model.BaseResponse;

public class JsonPresenter extends NetworkModel<ApiResponseCallback> {

    public JsonPresenter(ApiResponseCallback view) {
        attachView(view);
    }

    public void submitJson(JsonObject jsonObject){
        execute(ApiRequestFactory.submitJson(jsonObject), new ApiSubscriber() {

            public void handleJsonResponse(BaseResponse objectBaseResponse) {

                // onResult needs both code 0 and an attached view. A non-zero code goes to
                // onFailure; a detached view receives nothing.
                if (!isViewAttached()) {
                    return;
                }
                if(objectBaseResponse.getCode() ==0){
                        view.onResult(objectBaseResponse);
                }else {
                  view.onFailure(objectBaseResponse.getMsg());
                }

            }

            // Left empty, so the callback learns the call has ended only through onResult or
            // onFailure.
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // getMessage may be null, so onFailure can receive null.
                view.onFailure(e.getMessage());
            }

            @Override
            public void onNext(Object o) {
                handleJsonResponse((BaseResponse) o);
            }
        });
    }

}
