/*
 * Requests area cost-time data and hands the outcome to the AreaCostTimeCallback attached in the
 * constructor. Each reply is cast to AreaCostTimeBean and split on its code, and thrown errors
 * share onFailure with non-zero codes.
 */
package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.ApiSubscriber;
import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.callback.AreaCostTimeCallback;
import com.lorleria.gartedex.mvp.model.AreaCostTimeBean;

public class AreaCostTimePresenter extends NetworkModel<AreaCostTimeCallback> {

    public AreaCostTimePresenter(AreaCostTimeCallback view) {
        attachView(view);
    }

    public void loadAreaCostTime() {
        execute(ApiRequestFactory.getAreaCostTime(), new ApiSubscriber() {
            @Override
            public void onNext(Object object) {
                AreaCostTimeBean bean = (AreaCostTimeBean) object;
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

            @Override
            public void onCompleted() {
                // onEmpty runs on completion whether or not onNext delivered a bean, so the view
                // also gets it after onLoaded.
                view.onEmpty();
            }
        });
    }

}
