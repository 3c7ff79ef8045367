package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.mvp.model.CheckResourceByNameBean;

class CheckResourceNameCallback extends com.lorleria.gartedex.base.ApiSubscriber {
    final CheckResourceNamePresenter presenter;

    CheckResourceNameCallback(CheckResourceNamePresenter presenter) {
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
     * A non-zero code reaches onFailure only while a view is attached. Code 0 goes to onLoaded
     * with the full response while a view is attached.
     */
    public void onSuccess(CheckResourceByNameBean response) {

        if (response.getCode() != 0 && presenter.isViewAttached()) {
            presenter.view.onFailure(response.getMsg());

        } else if (presenter.isViewAttached()) {

            presenter.view.onLoaded(response);
        }
    }

    @Override
    public void onNext(Object o) {
        onSuccess((CheckResourceByNameBean) o);
    }
}
