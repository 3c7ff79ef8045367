/*
 * Submits a record built from the poundsToKatty string and reports to the ApiResponseCallback
 * attached at construction. Thrown errors send their message to onFailure, and completion is
 * ignored.
 */
package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.ApiSubscriber;
import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.callback.ApiResponseCallback;
import com.lorleria.gartedex.mvp.model.BaseResponse;

public class SubmitRecordPresenter extends NetworkModel<ApiResponseCallback> {

    public SubmitRecordPresenter(ApiResponseCallback view) {
        attachView(view);
    }

    public void submitRecord(String poundsToKatty) {
        execute(ApiRequestFactory.submitRecord(poundsToKatty), new ApiSubscriber() {
            @Override
            public void onNext(Object object) {
                // No code check happens here: each BaseResponse goes to onResult whatever its
                // code, so the callback must inspect getCode itself.
                BaseResponse response = (BaseResponse) object;
                view.onResult(response);
            }

            @Override
            public void onError(Throwable e) {
                view.onFailure(e.getMessage());
            }

            @Override
            public void onCompleted() {}
        });
    }

}
