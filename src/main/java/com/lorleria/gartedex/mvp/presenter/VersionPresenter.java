/*
 * Fetches version information with a caller-supplied parameter map and reports it to a
 * VersionCallback. requestVersion hands the factory observable and an anonymous Subscriber to
 * execute. A code-0 BaseResponse carrying a VersionBean goes to onResult, and any other code or a
 * thrown error goes to onFailure; completion does nothing.
 */
package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.model.BaseResponse;
import com.lorleria.gartedex.mvp.model.VersionBean;
import com.lorleria.gartedex.mvp.callback.VersionCallback;

import java.util.Map;

import rx.Subscriber;

public class VersionPresenter extends NetworkModel<VersionCallback> {
    public VersionPresenter(VersionCallback mvpView) {
        super();
        attachView(mvpView);
    }

    public void requestVersion(Map map) {
        execute(ApiRequestFactory.getVersion(map), new Subscriber() {
            public void handleResponse(BaseResponse<VersionBean> baseResponse) {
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
                // The raw cast relies on the factory emitting BaseResponse items; any other type
                // would throw ClassCastException here.
                handleResponse((BaseResponse) o);
            }
        });
    }
}
