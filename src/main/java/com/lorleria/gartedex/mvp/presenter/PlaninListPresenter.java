/*
 * Fetches a PlaninListBean for a request body and reports it to a PlaninListView. fetchPlaninList
 * passes the isPlaninList request to execute. The inline subscriber's onNext forwards to
 * handleResponse, which sends code 0 to onSuccess. Transport failures and non-zero codes are both
 * reported through onError2.
 */
package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.ApiSubscriber;
import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.callback.PlaninListView;
import com.lorleria.gartedex.mvp.model.PlaninListBean;

import java.util.Map;

public class PlaninListPresenter extends NetworkModel<PlaninListView> {

    public PlaninListPresenter(PlaninListView callback) {
        attachView(callback);
    }

    public void fetchPlaninList(Map<String, String> body) {
        execute(apiService.isPlaninList(body), new ApiSubscriber<PlaninListBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                view.onError2(e.getMessage());
            }

            @Override
            public void onNext(PlaninListBean planingBean) {
                handleResponse(planingBean);
            }

            @Override
            public void handleResponse(PlaninListBean planingBean) {
                // A response that arrives after the view has detached is dropped, so neither
                // onSuccess nor onError2 runs for it.
                if (!isViewAttached()) {
                    return;
                }
                if (planingBean.getCode() == 0) {
                    view.onSuccess(planingBean);

                } else {
                    view.onError2(planingBean.getMsg());
                }
            }
        });
    }

}
