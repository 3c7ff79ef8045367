/*
 * Fetches a ProfitNumBean from isHarvestOrderCount and reports it to a ProfitNumCallback.
 * fetchProfitNum passes the request and an inline subscriber to execute. onNext forwards the bean
 * to handleResponse, which calls onLoaded for code 0 and onFailure with getMsg for any other code.
 * A transport error sends its exception message to onFailure, and completion is not forwarded.
 */
package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.ApiSubscriber;
import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.callback.ProfitNumCallback;
import com.lorleria.gartedex.mvp.model.ProfitNumBean;

public class ProfitNumPresenter extends NetworkModel<ProfitNumCallback> {
    public ProfitNumPresenter(ProfitNumCallback callback) {
        attachView(callback);
    }

    public void fetchProfitNum() {
        execute(apiService.isHarvestOrderCount(), new ApiSubscriber<ProfitNumBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                view.onFailure(e.getMessage());
            }

            @Override
            public void onNext(ProfitNumBean profitNumBean) {
                handleResponse(profitNumBean);
            }

            @Override
            public void handleResponse(ProfitNumBean profitNumBean) {
                if (profitNumBean.getCode() == 0) {
                    view.onLoaded(profitNumBean);
                } else {
                    view.onFailure(profitNumBean.getMsg());
                }
            }
        });
    }
}
