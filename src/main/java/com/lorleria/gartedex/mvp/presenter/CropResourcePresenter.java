/*
 * Loads crop resource data with no arguments and, only while the view is attached, hands code 0
 * replies to onSuccess and other codes to onError. Thrown failures call onError with a constant in
 * place of the exception message.
 */
package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.ApiSubscriber;
import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.callback.CropResourceView;
import com.lorleria.gartedex.mvp.model.CropgetResourceBean;

public class CropResourcePresenter extends NetworkModel<CropResourceView> {

    public CropResourcePresenter(CropResourceView view) {
        attachView(view);
    }

    public void load() {
        execute(ApiRequestFactory.loadCropResource(), new ApiSubscriber<CropgetResourceBean>() {

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // The exception is dropped, so neither its message nor its type reaches the view,
                // and there is no attachment check on this path.
                view.onError("");
            }

            @Override
            public void onNext(CropgetResourceBean data) {
                handleResult(data);
            }

            private void handleResult(CropgetResourceBean bean) {
                // A non-zero code goes to onError and a zero code to onSuccess, each only
                // while the view is attached.
                if (bean.getCode() != 0) {
                    // For example code 7 sends its msg to onError while attached, and if the view
                    // has detached the reply is dropped without any call.
                    if (isViewAttached()) {
                        view.onError(bean.getMsg());
                    }

                } else if (isViewAttached()) {
                    view.onSuccess(bean);
                }
            }
        });
    }
}
