/*
 * Asks the server for the current permission state with no parameters and reports it to the
 * CheckPermissionCallback attached at construction. Code 0 in the CheckPermissionBean reaches
 * onLoaded, and other codes and thrown errors reach onFailure.
 */
package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.ApiSubscriber;
import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.callback.CheckPermissionCallback;
import com.lorleria.gartedex.mvp.model.CheckPermissionBean;

public class CheckPermissionPresenter extends NetworkModel<CheckPermissionCallback> {

    public CheckPermissionPresenter(CheckPermissionCallback view) {
        attachView(view);
    }

    public void checkPermission() {
        execute(ApiRequestFactory.checkPermission(), new ApiSubscriber() {
            @Override
            public void onNext(Object object) {
                CheckPermissionBean bean = (CheckPermissionBean) object;
                if (bean.getCode() == 0) {
                    view.onLoaded(bean);
                } else {
                    view.onFailure(bean.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                view.onFailure(e.getMessage());
            }

            // Completion is left empty, so each reply gives the view exactly one of onLoaded or
            // onFailure and no end signal.
            @Override
            public void onCompleted() {
            }
        });
    }

}
