/*
 * Loads land records either for a date range or as a full farm list, and both go to one
 * BaseLandView. The two methods handle replies the same way: the reply is cast to BaseLandBean,
 * code 0 reaches onSuccess, other codes and thrown errors reach onError, and completion reaches
 * onCompleted. Results of both calls arrive through the same onSuccess, with nothing to mark which
 * call produced them.
 */
package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.ApiSubscriber;
import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.callback.BaseLandView;
import com.lorleria.gartedex.mvp.model.BaseLandBean;

public class BaseLandPresenter extends NetworkModel<BaseLandView> {

    public BaseLandPresenter(BaseLandView view) {
        attachView(view);
    }

    /**
     * startDate and endDate are passed through unchanged, with no null or empty check.
     */
    public void loadBaseLand(String startDate, String endDate) {
        execute(ApiRequestFactory.getBaseLand(startDate, endDate), new ApiSubscriber() {
            @Override
            public void onNext(Object object) {
                BaseLandBean bean = (BaseLandBean) object;
                if (bean.getCode() == 0) {
                    view.onSuccess(bean);
                } else {
                    view.onError(bean.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                view.onError(e.getMessage());
            }

            @Override
            public void onCompleted() {
                view.onCompleted();
            }
        });
    }

    public void loadLandList() {
        // Unlike loadBaseLand, this builds its request from the inherited apiService rather than
        // ApiRequestFactory, yet expects the same BaseLandBean shape in onNext.
        execute(apiService.isAllFarmList(), new ApiSubscriber() {
            @Override
            public void onNext(Object object) {
                BaseLandBean bean = (BaseLandBean) object;
                if (bean.getCode() == 0) {
                    view.onSuccess(bean);
                } else {
                    view.onError(bean.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                view.onError(e.getMessage());
            }

            @Override
            public void onCompleted() {
                view.onCompleted();
            }
        });
    }

}
