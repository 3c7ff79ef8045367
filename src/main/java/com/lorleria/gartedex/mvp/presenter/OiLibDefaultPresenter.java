/*
 * Loads one OiLibDefaultBean from either of two endpoints and reports it to the same
 * OiLibDefaultView. fetchOiLibDefault calls isImportRecLast and fetchOiLibDefaultAlt calls
 * isInExPortRecLast. Both hand their request to execute with a subscriber whose onNext routes the
 * bean through handleResponse. Both paths share one view and one pair of callbacks, so a callback
 * alone does not say which request produced the result.
 */
package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.ApiSubscriber;
import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.callback.OiLibDefaultView;
import com.lorleria.gartedex.mvp.model.OiLibDefaultBean;

public class OiLibDefaultPresenter extends NetworkModel<OiLibDefaultView> {

    public OiLibDefaultPresenter(OiLibDefaultView callback) {
        attachView(callback);
    }

    public void fetchOiLibDefault() {
        execute(apiService.isImportRecLast(), new ApiSubscriber<OiLibDefaultBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                view.onError(e.getMessage());
            }

            @Override
            public void onNext(OiLibDefaultBean defaultBean) {
                handleResponse(defaultBean);
            }

            @Override
            public void handleResponse(OiLibDefaultBean defaultBean) {
                // Code 0 is the only success value. Any other code, for example 1, sends the
                // bean's msg to onError instead of the bean itself.
                if (defaultBean.getCode() == 0) {
                    view.onSuccess(defaultBean);
                } else {
                    view.onError(defaultBean.getMsg());
                }
            }
        });

    }

    public void fetchOiLibDefaultAlt() {
        execute(apiService.isInExPortRecLast(), new ApiSubscriber<OiLibDefaultBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                view.onError(e.getMessage());
            }

            @Override
            public void onNext(OiLibDefaultBean defaultAltBean) {
                handleResponse(defaultAltBean);
            }

            @Override
            public void handleResponse(OiLibDefaultBean defaultAltBean) {
                // This is the same split as in the first request: code 0 reaches onSuccess, and
                // every other code reaches onError with the message.
                if (defaultAltBean.getCode() == 0) {
                    view.onSuccess(defaultAltBean);
                } else {
                    view.onError(defaultAltBean.getMsg());
                }
            }
        });

    }
}
