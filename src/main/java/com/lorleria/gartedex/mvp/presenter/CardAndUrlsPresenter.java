/*
 * Looks up card data, URLs and device info for one QR code id and delivers them to the
 * CardAndUrlsCallback attached at construction. The reply is cast to CardAndUrlsAndDeviceInfoBean,
 * so a reply of any other type makes onNext throw ClassCastException. Code 0 reaches onLoaded, and
 * other codes and thrown errors reach onFailure.
 */
package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.ApiSubscriber;
import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.callback.CardAndUrlsCallback;
import com.lorleria.gartedex.mvp.model.CardAndUrlsAndDeviceInfoBean;

public class CardAndUrlsPresenter extends NetworkModel<CardAndUrlsCallback> {

    public CardAndUrlsPresenter(CardAndUrlsCallback view) {
        attachView(view);
    }

    /**
     * qrCodeId is passed as given. Zero or negative ids are not rejected here.
     */
    public void loadCardAndUrls(int qrCodeId) {
        execute(ApiRequestFactory.getCardAndUrls(qrCodeId), new ApiSubscriber() {
            @Override
            public void onNext(Object object) {
                CardAndUrlsAndDeviceInfoBean bean = (CardAndUrlsAndDeviceInfoBean) object;
                if (bean.getCode() == 0) {
                    view.onLoaded(bean);
                } else {
                    view.onFailure(bean.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                view.onFailure(e.getMessage());
            }

            @Override
            public void onCompleted() {
                view.onEmpty();
            }
        });
    }

}
