/*
 * Sends one resource id to the updateResourceSort request and reports to an ApiResponseCallback.
 * The anonymous Subscriber given to execute maps each emitted response to onResult when its code
 * is 0, or to onFailure with its message otherwise. A thrown error also reaches onFailure.
 */
package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.model.BaseResponse;
import com.lorleria.gartedex.mvp.callback.ApiResponseCallback;

import rx.Observable;
import rx.Subscriber;

public class TaskStatusPresenter extends NetworkModel<ApiResponseCallback> {
    public TaskStatusPresenter(ApiResponseCallback mvpView) {
        super();
        attachView(mvpView);
    }

    /**
     * resourceId goes to updateResourceSort as given, with no empty or null check.
     */
    public void updateResourceSort(String resourceId) {
        Observable apiObservable = ApiRequestFactory.updateResourceSort(resourceId);
        execute(apiObservable, new Subscriber() {
            public void handleResponse(BaseResponse baseResponse) {
                // Responses that arrive after the view is detached are ignored, so this path never
                // calls view while detached.
                if (!isViewAttached()) {
                    return;
                }
                if (baseResponse.getCode() == 0) {
                    view.onResult(baseResponse);
                } else {
                    view.onFailure(baseResponse.getMsg());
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
            public void onNext(Object o) {
                handleResponse((BaseResponse) o);
            }
        });
    }
}
