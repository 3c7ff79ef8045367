package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.mvp.model.CodeBean;

class CodeCallback extends com.lorleria.gartedex.base.ApiSubscriber {
    final CodePresenter presenter;


    CodeCallback(CodePresenter presenter) {

        this.presenter = presenter;

    }

    @Override
    public void onCompleted() {


    }

    @Override
    public void onError(Throwable e) {
        presenter.view.onError(e.getMessage());
    }

    /**
     * A non-zero code reaches onError only while a view is attached. Code 0 passes the whole
     * CodeBean to onSuccess while a view is attached.
     */
    public void onSuccess(CodeBean response) {

        if (response.getCode() != 0 && presenter.isViewAttached()) {
            presenter.view.onError(response.getMsg());

        } else if (presenter.isViewAttached()) {

            presenter.view.onSuccess(response);
        }
    }

    @Override
    public void onNext(Object o) {
        // The cast assumes the request emits a CodeBean.
        onSuccess((CodeBean) o);
    }

}
