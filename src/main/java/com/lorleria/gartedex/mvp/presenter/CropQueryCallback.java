/*
 * Handles replies to the single-land date-range crop query. A msg of exactly "ok" means success;
 * any other msg is reported through onFailure.
 */
package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.mvp.model.ChooseCropBean;

class CropQueryCallback extends com.lorleria.gartedex.base.ApiSubscriber {

    final ChooseCropPresenter presenter;

    CropQueryCallback(ChooseCropPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCompleted() {

    }

    /**
     * Transport errors are passed on to the view as a failure.
     */
    @Override
    public void onError(Throwable e) {
        // Passes getMessage unchanged, which can be null.
        presenter.view.onFailure(e.getMessage());
    }

    public void onSuccess(ChooseCropBean response) {
        if (!response.getMsg().equals("ok")) {
            presenter.view.onFailure(response.getMsg());
        } else {
            presenter.view.onLoaded(response);
        }
    }

    @Override
    public void onNext(Object o) {
        onSuccess((ChooseCropBean) o);
    }
}
