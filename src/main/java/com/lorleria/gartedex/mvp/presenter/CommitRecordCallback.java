/*
 * Delivers the commit-record list reply to CommitRecordPresenter's view. onSuccess checks
 * attachment first, so a detached view gets no result. onError calls the view without that check,
 * and onCompleted does nothing.
 */
package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.mvp.model.BaseResponse;
import com.lorleria.gartedex.mvp.model.CommiyRecordBean;

import java.util.List;

class CommitRecordCallback extends com.lorleria.gartedex.base.ApiSubscriber {
    final CommitRecordPresenter presenter;

    CommitRecordCallback(CommitRecordPresenter presenter) {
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
     * The whole wrapper goes to onSuccess. A non-zero code reaches onError; nothing is delivered
     * without a view.
     */
    public void onSuccess(BaseResponse<List<CommiyRecordBean>> response) {

        if (!presenter.isViewAttached()) {
            return;
        }
        if (response.getCode() != 0) {
            presenter.view.onError(response.getMsg());

        } else {

            presenter.view.onSuccess(response);
        }
    }

    @Override
    public void onNext(Object o) {
        // The raw cast cannot check the list element type; a mismatch shows up only when the view
        // reads the data.
        onSuccess((BaseResponse) o);
    }
}
