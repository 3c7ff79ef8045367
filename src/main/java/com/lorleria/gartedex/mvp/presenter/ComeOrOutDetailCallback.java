/*
 * Routes a ComeOrOutDetailBean reply to the view: code 0 passes the bean to onSuccess, and any
 * other code sends the server msg to onError. Exception messages and completion go to the view as
 * well.
 */
package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.mvp.model.ComeOrOutDetailBean;

class ComeOrOutDetailCallback extends com.lorleria.gartedex.base.ApiSubscriber {

    final ComeOrOutDetailPresenter presenter;

    ComeOrOutDetailCallback(ComeOrOutDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCompleted() {
        presenter.view.onCompleted();
    }

    @Override
    public void onError(Throwable e) {
        presenter.view.onError(e.getMessage());
    }

    public void onSuccess(ComeOrOutDetailBean response) {

        if (response.getCode() == 0) {
            presenter.view.onSuccess(response);
        } else {
            presenter.view.onError(response.getMsg());
        }
    }

    @Override
    public void onNext(Object o) {
        // The view is called with no isViewAttached check.
        onSuccess((ComeOrOutDetailBean) o);
    }
}
