/*
 * Submits a request body to isPlanDivery and reports the wrapped PushBean to a PushTimeView.
 * fetchPush hands the request and an inline subscriber to execute. onNext forwards each response
 * to handleResponse, and transport failures go to onError with the exception message.
 */
package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.ApiSubscriber;
import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.callback.PushTimeView;
import com.lorleria.gartedex.mvp.model.BaseResponse;
import com.lorleria.gartedex.mvp.model.PushBean;

import java.util.Map;

public class PushPresenter2 extends NetworkModel<PushTimeView> {

    public PushPresenter2(PushTimeView callback) {
        attachView(callback);
    }

    public void fetchPush(Map<String, String> body) {
        execute(apiService.isPlanDivery(body), new ApiSubscriber<BaseResponse<PushBean>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                view.onError(e.getMessage());
            }

            @Override
            public void onNext(BaseResponse<PushBean> response) {
                handleResponse(response);
            }

            @Override
            public void handleResponse(BaseResponse<PushBean> response) {
                // Responses that arrive after the view detaches are discarded. Otherwise code 0
                // goes to onSuccess and any other code to onError with getMsg.
                if (!isViewAttached()) {
                    return;
                }
                if (response.getCode() == 0) {
                    view.onSuccess(response);

                } else {
                    view.onError(response.getMsg());
                }
            }
        });
    }
}
