/*
 * Sends five string parameters to isCalculate and reports the resulting ProfitBackBean to a
 * ProfitBackView. fetchProfitBack forwards kpStartId, timePlantId, flagType, taskCode and
 * kpStartStr in that order. The inline subscriber maps code 0 to onSuccess, other codes and
 * transport errors to onError, and completion to onCompleted.
 */
package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.ApiSubscriber;
import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.callback.ProfitBackView;
import com.lorleria.gartedex.mvp.model.ProfitBackBean;

public class ProfitBackPresenter extends NetworkModel<ProfitBackView> {
    public ProfitBackPresenter(ProfitBackView view) {
        attachView(view);
    }

    /**
     * The arguments are passed by position. Swapping two of them, for example timePlantId and
     * taskCode, still compiles but sends each value as the other parameter.
     */
    public void fetchProfitBack(String kpStartId, String timePlantId, String flagType, String taskCode, String kpStartStr) {
        execute(apiService.isCalculate(kpStartId, timePlantId, flagType, taskCode, kpStartStr), new ApiSubscriber<ProfitBackBean>() {
            @Override
            public void onCompleted() {
                view.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                view.onError(e.getMessage());
            }

            @Override
            public void onNext(ProfitBackBean profitBackBean) {
                handleResponse(profitBackBean);
            }

            @Override
            public void handleResponse(ProfitBackBean profitBackBean) {
                if (profitBackBean.getCode() == 0) {
                    view.onSuccess(profitBackBean);
                } else {
                    view.onError(profitBackBean.getMsg());
                }
            }
        });

    }
}
