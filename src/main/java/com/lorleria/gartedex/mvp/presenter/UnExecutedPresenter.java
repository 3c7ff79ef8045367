/*
 * Loads UnExecutedBean entries from a string map and hands the raw BaseResponse, whose data is a
 * list of them, to an UnExecutedCallback. Success goes to onResult rather than onLoaded. The
 * handler checks isViewAttached, so a reply that arrives after the view detaches is dropped.
 */
package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.callback.UnExecutedCallback;
import com.lorleria.gartedex.mvp.model.BaseResponse;
import com.lorleria.gartedex.mvp.model.UnExecutedBean;

import java.util.List;
import java.util.Map;

import com.lorleria.gartedex.base.ApiSubscriber;

public class UnExecutedPresenter extends NetworkModel<UnExecutedCallback> {

    public UnExecutedPresenter(UnExecutedCallback view) {
        attachView(view);
    }

    public void loadUnExecuted(Map<String, String> stringMap) {
        execute(ApiRequestFactory.loadUnExecuted(stringMap), new ApiSubscriber() {
            public void handleUnExecuted(BaseResponse<List<UnExecutedBean>> baseResponse) {
                // A nonzero code reaches onFailure only while the view is attached. Code 0 goes
                // to onResult while the view is attached.
                if (baseResponse.getCode() != 0 && isViewAttached()) {
                    view.onFailure(baseResponse.getMsg());
                } else if (isViewAttached()) {
                    view.onResult(baseResponse);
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
                // The cast to the generic type is unchecked: only BaseResponse is verified at
                // runtime, and the list elements are not checked until they are read.
                handleUnExecuted((BaseResponse<List<UnExecutedBean>>) object);
            }
        });
    }
}
