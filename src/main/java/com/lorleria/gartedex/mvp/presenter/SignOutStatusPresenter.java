package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.ApiSubscriber;
import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.callback.SignOutLogCallback;
import com.lorleria.gartedex.mvp.model.SignOutBean;

/**
 * Sends an id and reports the reply through onLoaded and onFailure, not the usual success
 * and error names.
 */
public class SignOutStatusPresenter extends NetworkModel<SignOutLogCallback> {
    public SignOutStatusPresenter(SignOutLogCallback view) {
        attachView(view);
    }

    /**
     * The int id is passed on without checks.
     */
    public void load(int id) {
        execute(ApiRequestFactory.loadSignOutStatus(id), new ApiSubscriber<SignOutBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Transport errors and non-zero codes both end in onFailure.
                view.onFailure(e.getMessage());
            }

            @Override
            public void onNext(SignOutBean data) {
                handleResult(data);
            }

            private void handleResult(SignOutBean bean) {
                // Code 0 goes to onLoaded; anything else goes to onFailure with msg.
                if (bean.getCode() == 0) {
                    view.onLoaded(bean);

                } else {
                    view.onFailure(bean.getMsg());
                }
            }
        });
    }
}
