/*
 * Uploads a ZsUploadBean and reports the server's BaseResponse to the BaseResponseView attached at
 * construction. Code 0 passes the whole response to onSuccess. A thrown error sends its message to
 * onError, and completion calls the view's onCompleted.
 */
package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.ApiSubscriber;
import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.callback.BaseResponseView;
import com.lorleria.gartedex.mvp.model.BaseResponse;
import com.lorleria.gartedex.mvp.model.ZsUploadBean;

public class ZsUploadPresenter extends NetworkModel<BaseResponseView> {

    public ZsUploadPresenter(BaseResponseView view) {
        attachView(view);
    }

    public void upload(ZsUploadBean bean) {
        // The bean is handed to ApiRequestFactory.uploadZs as given, and its fields are not
        // checked here.
        execute(ApiRequestFactory.uploadZs(bean), new ApiSubscriber() {
            @Override
            public void onNext(Object object) {
                BaseResponse response = (BaseResponse) object;
                // A non-zero code is reported as an error only while isViewAttached() holds
                if (response.getCode() != 0) {
                    if (isViewAttached()) {
                        view.onError(response.getMsg());
                    }
                } else {
                    view.onSuccess(response);
                }
            }

            @Override
            public void onError(Throwable e) {
                view.onError(e.getMessage());
            }

            @Override
            public void onCompleted() {
                view.onCompleted();
            }
        });
    }

}
