package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.model.AreaCostDataBean;
import com.lorleria.gartedex.mvp.callback.AreaCostDataCallback;

import rx.Observable;
import rx.Subscriber;

/**
 * Loads area cost data for an mj_code and step_code pair.
 */
public class AreaCostPresenter extends NetworkModel<AreaCostDataCallback> {
    public AreaCostPresenter(AreaCostDataCallback mvpView) {
        super();
        attachView(mvpView);
    }

    public void requestAreaCost(String mj_code, String step_code) {
        Observable apiObservable;

        // Both codes are passed through unchanged and in this order.
        apiObservable = ApiRequestFactory.getAreaCost(mj_code, step_code);

        execute(apiObservable, new Subscriber() {
            public void handleResponse(AreaCostDataBean areaCostDataBean) {
                // Code 0 means success. Other codes report the server message through onFailure.
                if (areaCostDataBean.getCode() == 0) {
                    view.onLoaded(areaCostDataBean);
                } else {
                    view.onFailure(areaCostDataBean.getMsg());
                }
            }

            @Override
            public void onCompleted() {
                // onEmpty runs at completion whether onLoaded or onFailure came first.
                view.onEmpty();
            }

            @Override
            public void onError(Throwable e) {
                view.onFailure(e.getMessage());
            }

            @Override
            public void onNext(Object o) {
                // Non-AreaCostDataBean replies throw ClassCastException.
                handleResponse((AreaCostDataBean) o);
            }
        });
    }

}
