/*
 * Reports the device-info response. A nonzero code sends the server message to onError, and code 0
 * passes the whole IfIotBean to onSuccess. Completion is not forwarded.
 */
package com.lorleria.gartedex.mvp.presenter;

import rx.Subscriber;
import com.lorleria.gartedex.mvp.model.IfIotBean;

class IotSubscriber extends Subscriber {

    final IotPresenter outer;

    IotSubscriber(IotPresenter outer) {
        this.outer = outer;
    }

    public void onIotInfoResult(IfIotBean bean) {
        if (bean.getCode() != 0) {
            outer.view.onError(bean.getMsg());
        } else {
            outer.view.onSuccess(bean);
        }
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        // Stream failures reuse the onError used for nonzero codes.
        outer.view.onError(e.getMessage());
    }

    @Override
    public void onNext(Object o) {
        onIotInfoResult((IfIotBean) o);
    }
}
