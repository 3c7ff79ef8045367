/*
 * Loads the common permission data with no arguments and routes the reply to the attached view:
 * code 0 goes to onSuccess, non-zero codes and thrown failures go to onError, and completion is
 * passed on as onCompleted.
 */
package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.ApiSubscriber;
import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.callback.CommonPermissionView;
import com.lorleria.gartedex.mvp.model.CommonPermissionBean;

public class CommonPermissionPresenter extends NetworkModel<CommonPermissionView> {

    public CommonPermissionPresenter(CommonPermissionView view) {
        attachView(view);
    }

    public void load() {
        execute(ApiRequestFactory.loadCommonPermission(), new ApiSubscriber<CommonPermissionBean>() {
            @Override
            public void onCompleted() {
                view.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                // Throwable.getMessage can return null, so the view may receive a null message
                // here.
                view.onError(e.getMessage());
            }

            @Override
            public void onNext(CommonPermissionBean data) {
                handleResult(data);
            }

            private void handleResult(CommonPermissionBean bean) {
                // Any value other than 0, negative values included, takes the onError branch with
                // the server's msg.
                if (bean.getCode() == 0) {
                    view.onSuccess(bean);

                } else {
                    view.onError(bean.getMsg());
                }
            }
        });
    }
}
