/*
 * Sends a phone number in a request that returns a plain BaseResponse and reports through onResult
 * and onFailure instead of success and error callbacks; completion is ignored.
 */
package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.ApiSubscriber;
import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.callback.ApiResponseCallback;
import com.lorleria.gartedex.mvp.model.BaseResponse;

public class StringResponsePresenter extends NetworkModel<ApiResponseCallback> {
    public StringResponsePresenter(ApiResponseCallback view) {
        attachView(view);
    }

    public void load(String phoneNumber) {
        // phoneNumber is passed on unchanged, and its format is not checked here.
        execute(ApiRequestFactory.loadStringResponse(phoneNumber), new ApiSubscriber<BaseResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Thrown failures call onFailure without the attachment check that handleResult
                // makes, and getMessage may give null.
                view.onFailure(e.getMessage());
            }

            @Override
            public void onNext(BaseResponse data) {
                handleResult(data);
            }

            private void handleResult(BaseResponse bean) {
                // onResult fires only for code 0 with an attached view. A non-zero code goes to
                // onFailure; a detached view receives nothing.
                if (!isViewAttached()) {
                    return;
                }
                // For example code 0 gives onResult(bean), and code 5 gives onFailure with that
                // bean's msg.
                if (bean.getCode() == 0) {
                    view.onResult(bean);

                } else {
                    view.onFailure(bean.getMsg());
                }
            }
        });
    }
}
