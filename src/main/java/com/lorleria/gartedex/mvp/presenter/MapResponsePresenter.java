/*
 * Sends a map of parameters as a request whose reply is a plain BaseResponse and, only while the
 * view is attached, splits it by code into onSuccess and onError. Completion is ignored.
 */
package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.ApiSubscriber;
import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.callback.GenericResponseView;
import com.lorleria.gartedex.mvp.model.BaseResponse;
import java.util.Map;

public class MapResponsePresenter extends NetworkModel<GenericResponseView> {
    public MapResponsePresenter(GenericResponseView view) {
        attachView(view);
    }

    public void load(Map<String, String> params) {
        // The params map goes to the request factory as given.
        execute(ApiRequestFactory.loadMapResponse(params), new ApiSubscriber<BaseResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Thrown failures reach view.onError without an attachment check, unlike the code
                // path below.
                view.onError(e.getMessage());
            }

            @Override
            public void onNext(BaseResponse data) {
                handleResult(data);
            }

            private void handleResult(BaseResponse bean) {
                // A non-zero code reaches onError only while the view is attached; code 0 goes to
                // onSuccess while the view is attached.
                if (bean.getCode() != 0 && isViewAttached()) {
                    // With code 2 after detaching, the first test fails, the else branch checks
                    // attachment again and fails too, so nothing is sent.
                    view.onError(bean.getMsg());

                } else if (isViewAttached()) {
                    view.onSuccess(bean);
                }
            }
        });
    }
}
