/*
 * Fetches a list of PlaninTimeBean entries from isPlaninBigTime, which takes no arguments, and
 * reports them to a PlaninTimeView. fetchPlaninTime hands the request and an inline subscriber to
 * execute. onNext forwards to handleResponse, and onError sends the exception message to
 * view.onError.
 */
package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.ApiSubscriber;
import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.callback.PlaninTimeView;
import com.lorleria.gartedex.mvp.model.BaseResponse;
import com.lorleria.gartedex.mvp.model.PlaninTimeBean;

import java.util.List;

public class PlaninTimePresenter extends NetworkModel<PlaninTimeView> {

    public PlaninTimePresenter(PlaninTimeView callback) {
        attachView(callback);
    }

    public void fetchPlaninTime() {
        execute(apiService.isPlaninBigTime(), new ApiSubscriber<BaseResponse<List<PlaninTimeBean>>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                view.onError(e.getMessage());
            }

            @Override
            public void onNext(BaseResponse<List<PlaninTimeBean>> timeBeanBaseResponse) {
                handleResponse(timeBeanBaseResponse);
            }

            @Override
            public void handleResponse(BaseResponse<List<PlaninTimeBean>> timeBeanBaseResponse) {
                // The test is written as "not 0" but gives the same split as the other presenters.
                // Any non-zero code, for example 3, goes to onError with getMsg, and only 0
                // reaches onSuccess.
                if (timeBeanBaseResponse.getCode() != 0) {
                    view.onError(timeBeanBaseResponse.getMsg());
                } else {
                    view.onSuccess(timeBeanBaseResponse);
                }
            }
        });
    }
}
