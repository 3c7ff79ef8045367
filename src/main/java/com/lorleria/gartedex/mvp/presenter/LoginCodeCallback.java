/*
 * Handles the code-login reply. The view receives only the unwrapped CodeLoginBean on code 0, or
 * the server msg on any other code, and both only while a view is attached.
 */
package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.mvp.model.BaseResponse;
import com.lorleria.gartedex.mvp.model.CodeLoginBean;

class LoginCodeCallback extends com.lorleria.gartedex.base.ApiSubscriber {
    final LoginCodePresenter presenter;


    LoginCodeCallback(LoginCodePresenter presenter) {

        this.presenter = presenter;

    }

    @Override
    public void onCompleted() {


    }

    @Override
    public void onError(Throwable e) {

        // Unlike onSuccess, this calls the view without checking attachment.
        presenter.view.onError(e.getMessage());
    }

    public void onSuccess(BaseResponse<CodeLoginBean> response) {

        if (response.getCode() != 0 && presenter.isViewAttached()) {
            presenter.view.onError(response.getMsg());

        } else if (presenter.isViewAttached()) {
            // Only getData is passed on, so the view never sees the response code or msg on
            // success.
            presenter.view.onSuccess(response.getData());
        }
    }

    @Override
    public void onNext(Object o) {
        onSuccess((BaseResponse) o);
    }

}
