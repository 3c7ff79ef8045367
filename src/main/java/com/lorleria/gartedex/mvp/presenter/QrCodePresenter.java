/*
 * Loads QR custom data with a request that takes no arguments and reports it to a
 * QRCustomCallback. The observable goes to execute with an inline subscriber; onNext routes each
 * bean through handleResult, and a stream error reaches onFailure with the throwable's message.
 */
package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.ApiSubscriber;
import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.callback.QRCustomCallback;
import com.lorleria.gartedex.mvp.model.QRCustomBean;

import rx.Observable;

public class QrCodePresenter extends NetworkModel<QRCustomCallback> {

    public QrCodePresenter(QRCustomCallback callback) {
        this.attachView(callback);
    }


    public void queryQrCode() {
        Observable<QRCustomBean> observable = ApiRequestFactory.queryQrCustom();
        execute(observable, new ApiSubscriber<QRCustomBean>() {

            public void handleResult(QRCustomBean result) {
                // Code 0 reaches onLoaded, and any non-zero code, such as 1, reaches onFailure
                // with the server's message.
                if (result.getCode() == 0) {
                    view.onLoaded(result);
                } else {
                    view.onFailure(result.getMsg());
                }
            }

            @Override
            public void onCompleted() {
                // A normal finish calls onEmpty after any onLoaded or onFailure that onNext
                // triggered.
                view.onEmpty();
            }

            @Override
            public void onError(Throwable throwable) {
                view.onFailure(throwable.getMessage());
            }

            @Override
            public void onNext(QRCustomBean result) {
                handleResult(result);
            }
        });
    }
}
