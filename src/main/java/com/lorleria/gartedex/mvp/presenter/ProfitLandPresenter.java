/*
 * Fetches a ProfitLandBean from isHarvestFarmList and reports it to a ProfitLandCallback.
 * fetchProfitLand hands the request and an inline subscriber to execute. onNext forwards to
 * handleResponse, which calls onLoaded for code 0 and onFailure with the message otherwise.
 */
package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.ApiSubscriber;
import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.callback.ProfitLandCallback;
import com.lorleria.gartedex.mvp.model.ProfitLandBean;

public class ProfitLandPresenter extends NetworkModel<ProfitLandCallback> {
    public ProfitLandPresenter(ProfitLandCallback callback) {
        attachView(callback);
    }

    public void fetchProfitLand() {
        execute(apiService.isHarvestFarmList(), new ApiSubscriber<ProfitLandBean>() {
            @Override
            public void onCompleted() {
                // Completion is reported as onEmpty, a callback separate from onLoaded and
                // onFailure. The response code checked in handleResponse has no effect on whether
                // it runs.
                view.onEmpty();
            }

            @Override
            public void onError(Throwable e) {
                view.onFailure(e.getMessage());
            }

            @Override
            public void onNext(ProfitLandBean profitLandBean) {
                handleResponse(profitLandBean);
            }

            @Override
            public void handleResponse(ProfitLandBean profitLandBean) {
                if (profitLandBean.getCode() == 0) {
                    view.onLoaded(profitLandBean);
                } else {
                    view.onFailure(profitLandBean.getMsg());
                }
            }
        });
    }
}
