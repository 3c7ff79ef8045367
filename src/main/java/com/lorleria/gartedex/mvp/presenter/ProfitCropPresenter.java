/*
 * Fetches a ProfitCropBean for one id through isProfitCrops and reports it to a ProfitCropView.
 * fetchProfitCrop hands the request and an inline subscriber to execute. onNext forwards to
 * handleResponse, which sends code 0 to onSuccess and other codes with their message to onError.
 * onError and onCompleted pass transport failures and completion straight to the view.
 */
package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.ApiSubscriber;
import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.callback.ProfitCropView;
import com.lorleria.gartedex.mvp.model.ProfitCropBean;

public class ProfitCropPresenter extends NetworkModel<ProfitCropView> {

    public ProfitCropPresenter(ProfitCropView view) {
        attachView(view);
    }

    public void fetchProfitCrop(String id) {
        execute(apiService.isProfitCrops(id), new ApiSubscriber<ProfitCropBean>() {
            @Override
            public void onCompleted() {
                view.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                view.onError(e.getMessage());
            }

            @Override
            public void onNext(ProfitCropBean profitCropBean) {
                handleResponse(profitCropBean);
            }

            @Override
            public void handleResponse(ProfitCropBean profitCropBean) {
                if (profitCropBean.getCode() == 0) {
                    view.onSuccess(profitCropBean);
                } else {
                    view.onError(profitCropBean.getMsg());
                }
            }
        });
    }
}
