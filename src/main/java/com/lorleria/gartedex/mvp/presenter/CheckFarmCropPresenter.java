/*
 * Checks farm crop records for a date range, land and crop, and reports to the
 * CheckFarmCropCallback attached at construction. A CheckFarmCropBean with a non-zero code sends
 * its msg to onFailure, and code 0 reaches onLoaded. A thrown error sends its message to
 * onFailure, and completion is ignored, so the view gets no onEmpty.
 */
package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.ApiSubscriber;
import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.callback.CheckFarmCropCallback;
import com.lorleria.gartedex.mvp.model.CheckFarmCropBean;

public class CheckFarmCropPresenter extends NetworkModel<CheckFarmCropCallback> {

    public CheckFarmCropPresenter(CheckFarmCropCallback view) {
        attachView(view);
    }

    public void checkFarmCrop(String startDate, String endDate, String landId,
                              String cropId) {
        // All four strings are forwarded in this order with no null or format checks.
        execute(ApiRequestFactory.checkFarmCrop(startDate, endDate, landId, cropId),
                new ApiSubscriber() {
                    @Override
                    public void onNext(Object object) {
                        CheckFarmCropBean bean = (CheckFarmCropBean) object;
                        if (bean.getCode() != 0) {
                            view.onFailure(bean.getMsg());
                        } else {
                            view.onLoaded(bean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onFailure(e.getMessage());
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }

}
