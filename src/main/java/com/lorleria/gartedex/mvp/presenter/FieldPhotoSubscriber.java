/*
 * Reports the field-photo response: onSuccess receives the whole FieldPhotoBean when the code is
 * 0, and onError receives its message otherwise. Stream errors and completion go straight to the
 * view.
 */
package com.lorleria.gartedex.mvp.presenter;

import rx.Subscriber;
import com.lorleria.gartedex.mvp.model.FieldPhotoBean;

class FieldPhotoSubscriber extends Subscriber {

    final FieldPhotoPresenter outer;

    FieldPhotoSubscriber(FieldPhotoPresenter outer) {
        this.outer = outer;
    }

    public void onFieldPhotosResult(FieldPhotoBean bean) {
        if (bean.getCode() == 0) {
            outer.view.onSuccess(bean);
        } else {
            outer.view.onError(bean.getMsg());
        }
    }

    @Override
    public void onCompleted() {
        // Under the Rx contract this follows the result and never follows onError.
        outer.view.onCompleted();
    }

    @Override
    public void onError(Throwable e) {
        outer.view.onError(e.getMessage());
    }

    @Override
    public void onNext(Object o) {
        onFieldPhotosResult((FieldPhotoBean) o);
    }
}
