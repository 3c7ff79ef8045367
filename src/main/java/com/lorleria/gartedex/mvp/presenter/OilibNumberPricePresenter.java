/*
 * Fetches crop figures from two endpoints, isCountCropUnit and isPriceCropUnit, and reports both
 * to one OilibNumberPriceCropView. Each fetch method hands its request to execute with its own
 * inline subscriber. onNext passes the OilibNumberPriceCrop to handleResponse, which sends code 0
 * to onSuccess and any other code to onError. onCompleted and onError forward completion and
 * transport errors. Both requests share the same callbacks, so results reach onSuccess without any
 * mark of which endpoint they came from.
 */
package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.ApiSubscriber;
import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.callback.OilibNumberPriceCropView;
import com.lorleria.gartedex.mvp.model.OilibNumberPriceCrop;

public class OilibNumberPricePresenter extends NetworkModel<OilibNumberPriceCropView> {

    public OilibNumberPricePresenter(OilibNumberPriceCropView callback) {
        attachView(callback);
    }

    public void fetchNumberPrice() {
        execute(apiService.isCountCropUnit(), new ApiSubscriber<OilibNumberPriceCrop>() {
            @Override
            public void onCompleted() {
                view.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                view.onError(e.getMessage());
            }

            @Override
            public void onNext(OilibNumberPriceCrop numberPriceCrop) {
                handleResponse(numberPriceCrop);
            }

            @Override
            public void handleResponse(OilibNumberPriceCrop numberPriceCrop) {
                // Only code 0 counts as success. A non-zero code such as 2 delivers getMsg to
                // onError rather than the data.
                if (numberPriceCrop.getCode() == 0) {
                    view.onSuccess(numberPriceCrop);
                } else {
                    view.onError(numberPriceCrop.getMsg());
                }
            }
        });

    }


    public void fetchNumberPriceAlt() {
        execute(apiService.isPriceCropUnit(), new ApiSubscriber<OilibNumberPriceCrop>() {
            @Override
            public void onCompleted() {
                view.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                view.onError(e.getMessage());
            }

            @Override
            public void onNext(OilibNumberPriceCrop numberPriceAlt) {
                handleResponse(numberPriceAlt);
            }

            @Override
            public void handleResponse(OilibNumberPriceCrop numberPriceAlt) {
                if (numberPriceAlt.getCode() == 0) {
                    view.onSuccess(numberPriceAlt);
                } else {
                    view.onError(numberPriceAlt.getMsg());
                }
            }
        });

    }
}
