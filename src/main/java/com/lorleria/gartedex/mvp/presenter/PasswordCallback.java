package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.mvp.model.BaseResponse;

class PasswordCallback extends com.lorleria.gartedex.base.ApiSubscriber {
    final PasswordPresenter presenter;


    PasswordCallback(PasswordPresenter presenter) {

        this.presenter = presenter;

    }

    @Override
    public void onCompleted() {


    }

    @Override
    public void onError(Throwable e) {
        presenter.view.onFailure(e.getMessage());
    }

    /**
     * onResult fires only for code 0 with a view attached. A non-zero code goes to onFailure with
     * the server message; a detached view receives nothing.
     */
    public void onSuccess(BaseResponse response) {

        if (!presenter.isViewAttached()) {
            return;
        }
        if (response.getCode() == 0) {
            presenter.view.onResult(response);

        } else {
            presenter.view.onFailure(response.getMsg());
        }
    }

    @Override
    public void onNext(Object o) {
        // The cast assumes the request emits a BaseResponse.
        onSuccess((BaseResponse) o);
    }

}
