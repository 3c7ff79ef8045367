/*
 * Reports the outcome of marking a report read. Code 0 passes the whole BaseResponse to
 * onSuccess3, and any other code or a transport error sends a message to onError4.
 */
package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.mvp.model.BaseResponse;

class DeviceCallback extends com.lorleria.gartedex.base.ApiSubscriber {
    final DevicePresenter presenter;


    DeviceCallback(DevicePresenter presenter) {

        this.presenter = presenter;

    }

    @Override
    public void onCompleted() {


    }

    @Override
    public void onError(Throwable e) {
        presenter.view.onError4(e.getMessage());
    }

    public void onSuccess(BaseResponse response) {

        if (response.getCode() != 0) {
            presenter.view.onError4(response.getMsg());
        } else {
            presenter.view.onSuccess3(response);
        }
    }

    @Override
    public void onNext(Object o) {
        // The view is called with no attachment check; onCompleted does nothing.
        onSuccess((BaseResponse) o);
    }

}
