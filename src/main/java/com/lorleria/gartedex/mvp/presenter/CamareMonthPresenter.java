/*
 * Requests monthly data for one machine code and delivers it to the CamareMonthCallback attached
 * at construction. The reply is cast to CamareMonthBean. Code 0 reaches onLoaded, any other code
 * sends msg to onFailure, and a thrown error sends its message to onFailure.
 */
package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.ApiSubscriber;
import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.callback.CamareMonthCallback;
import com.lorleria.gartedex.mvp.model.CamareMonthBean;

public class CamareMonthPresenter extends NetworkModel<CamareMonthCallback> {

    public CamareMonthPresenter(CamareMonthCallback view) {
        attachView(view);
    }

    /**
     * machCode is forwarded unchanged to the request, with no check here.
     */
    public void loadCamareMonth(String machCode) {
        execute(ApiRequestFactory.getCamareMonth(machCode), new ApiSubscriber() {
            @Override
            public void onNext(Object object) {
                CamareMonthBean bean = (CamareMonthBean) object;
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

            // onEmpty runs on completion even after onLoaded, so it does not by itself mean that
            // no data came.
            @Override
            public void onCompleted() {
                view.onEmpty();
            }
        });
    }

}
