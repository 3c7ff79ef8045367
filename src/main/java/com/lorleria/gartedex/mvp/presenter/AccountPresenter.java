package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.callback.ApiResponseCallback;
import com.lorleria.gartedex.mvp.model.BaseResponse;

import com.lorleria.gartedex.base.ApiSubscriber;

public class AccountPresenter extends NetworkModel<ApiResponseCallback> {

    public AccountPresenter(ApiResponseCallback view) {
        attachView(view);
    }

    /**
     * Reports the usage time for a code (md_keep). A successful response goes to onResult rather
     * than onLoaded.
     */
    public void submitUsageTime(String code, String time) {

        execute(ApiRequestFactory.submitUsageTime(code, time), new ApiSubscriber() {
            public void handleAccount(BaseResponse response) {
                // Code 0 reaches onResult only while the view is attached. A detached view
                // receives nothing.
                if (!isViewAttached()) {
                    return;
                }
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
                view.onFailure(e.getMessage());
            }

            @Override
            public void onNext(Object object) {
                handleAccount((BaseResponse) object);
            }
        });
    }
}
