/*
 * Loads a ZsDeviceBean with no arguments and reports to a ZsDeviceCallback. requestZsDevice calls
 * the factory's getZsDevices and hands the result to execute with an anonymous Subscriber. Code 0
 * reaches onLoaded, other codes and thrown errors reach onFailure, and normal completion reaches
 * onEmpty.
 */
package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.model.ZsDeviceBean;
import com.lorleria.gartedex.mvp.callback.ZsDeviceCallback;

import rx.Subscriber;

public class ZsDevicePresenter extends NetworkModel<ZsDeviceCallback> {
    public ZsDevicePresenter(ZsDeviceCallback mvpView) {
        super();
        attachView(mvpView);
    }

    public void requestZsDevice() {
        execute(ApiRequestFactory.getZsDevices(), new Subscriber() {
            public void handleResponse(ZsDeviceBean zsDeviceBean) {
                if (zsDeviceBean.getCode() == 0) {
                    view.onLoaded(zsDeviceBean);
                } else {
                    view.onFailure(zsDeviceBean.getMsg());
                }
            }

            @Override
            public void onCompleted() {
                view.onEmpty();
            }

            @Override
            public void onError(Throwable e) {
                view.onFailure(e.getMessage());
            }

            // The cast assumes that every emitted item is a ZsDeviceBean.
            @Override
            public void onNext(Object o) {
                handleResponse((ZsDeviceBean) o);
            }
        });
    }

}
