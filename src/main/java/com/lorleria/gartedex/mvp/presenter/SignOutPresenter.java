/*
 * Sends one acquisition order and tells the attached view the outcome: onSuccess for code 0,
 * onError for other codes or thrown failures, and onCompleted when the request completes.
 */
package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.ApiSubscriber;
import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.callback.SignOutRecordView;
import com.lorleria.gartedex.mvp.model.SignOutBean;

/**
 * Saves one acquisition order and reports the reply to the attached view.
 */
public class SignOutPresenter extends NetworkModel<SignOutRecordView> {
    public SignOutPresenter(SignOutRecordView view) {
        attachView(view);
    }

    public void load(String acquisitionOrder) {
        // acquisitionOrder is a string passed on without checks.
        execute(ApiRequestFactory.loadSignOut(acquisitionOrder), new ApiSubscriber<SignOutBean>() {
            @Override
            public void onCompleted() {
                view.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                // A thrown failure carries the exception message, which can be null.
                view.onError(e.getMessage());
            }

            @Override
            public void onNext(SignOutBean data) {
                handleResult(data);
            }

            private void handleResult(SignOutBean bean) {
                // For example code 0 gives onSuccess(bean), and code 1 gives
                // onError(bean.getMsg()).
                if (bean.getCode() == 0) {
                    view.onSuccess(bean);

                } else {
                    view.onError(bean.getMsg());
                }
            }
        });
    }
}
