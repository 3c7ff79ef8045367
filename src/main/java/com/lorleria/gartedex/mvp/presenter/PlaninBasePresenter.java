/*
 * Fetches the detail PlaninBaseBean for a request body and reports it to a PlaninBaseView through
 * its onSuccess2 and onError3 callbacks. fetchPlaninBase hands the isPlaninDetail request to
 * execute with an inline subscriber. onNext passes each wrapped response to handleResponse, which
 * ignores it when no view is attached and otherwise splits on code 0.
 */
package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.ApiSubscriber;
import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.callback.PlaninBaseView;
import com.lorleria.gartedex.mvp.model.BaseResponse;
import com.lorleria.gartedex.mvp.model.PlaninBaseBean;

import java.util.Map;

public class PlaninBasePresenter extends NetworkModel<PlaninBaseView> {

    public PlaninBasePresenter(PlaninBaseView callback) {
        attachView(callback);
    }

    public void fetchPlaninBase(Map<String, String> body) {
        execute(apiService.isPlaninDetail(body), new ApiSubscriber<BaseResponse<PlaninBaseBean>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Transport errors and non-zero codes both land in onError3, so the view sees a
                // single error path for either kind of failure.
                view.onError3(e.getMessage());
            }

            @Override
            public void onNext(BaseResponse<PlaninBaseBean> response) {
                handleResponse(response);
            }

            @Override
            public void handleResponse(BaseResponse<PlaninBaseBean> response) {
                if (!isViewAttached()) {
                    return;
                }
                if (response.getCode() == 0) {
                    view.onSuccess2(response);

                } else {
                    view.onError3(response.getMsg());
                }
            }
        });
    }
}
