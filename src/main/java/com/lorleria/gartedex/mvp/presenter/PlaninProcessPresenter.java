/*
 * Fetches a list of PlaninProcessBean entries for a request body from isPlaninTitle and reports
 * them to a PlaninProcessView. fetchPlaninProcess passes the request and an inline subscriber to
 * execute. onNext forwards each wrapped list to handleResponse, and onError reports transport
 * failures with the exception message.
 */
package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.ApiSubscriber;
import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.callback.PlaninProcessView;
import com.lorleria.gartedex.mvp.model.BaseResponse;
import com.lorleria.gartedex.mvp.model.PlaninProcessBean;

import java.util.List;
import java.util.Map;

public class PlaninProcessPresenter extends NetworkModel<PlaninProcessView> {

    public PlaninProcessPresenter(PlaninProcessView callback) {
        attachView(callback);
    }

    public void fetchPlaninProcess(Map<String, String> body) {
        execute(apiService.isPlaninTitle(body), new ApiSubscriber<BaseResponse<List<PlaninProcessBean>>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                view.onError(e.getMessage());
            }

            @Override
            public void onNext(BaseResponse<List<PlaninProcessBean>> planingBean) {
                handleResponse(planingBean);
            }

            @Override
            public void handleResponse(BaseResponse<List<PlaninProcessBean>> planingBean) {
                // The response is skipped when no view is attached. Otherwise code 0 passes the
                // whole BaseResponse, not just the list, to onSuccess.
                if (!isViewAttached()) {
                    return;
                }
                if (planingBean.getCode() == 0) {
                    view.onSuccess(planingBean);

                } else {
                    view.onError(planingBean.getMsg());
                }
            }
        });
    }

}
