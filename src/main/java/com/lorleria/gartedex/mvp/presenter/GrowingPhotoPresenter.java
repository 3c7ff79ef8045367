/*
 * Requests the growing photos for a farm and land between a start date and an end date, then
 * relays the reply to the attached view through onSuccess, onError and onCompleted, using the
 * bean's code to choose between the first two.
 */
package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.ApiSubscriber;
import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.callback.GropGrowingPhotoView;
import com.lorleria.gartedex.mvp.model.GropGrowingPhotoBean;

/**
 * Loads the collected photos of a farm and land and reports them to the attached view.
 */
public class GrowingPhotoPresenter extends NetworkModel<GropGrowingPhotoView> {
    public GrowingPhotoPresenter(GropGrowingPhotoView view) {
        attachView(view);
    }

    /**
     * The request receives farmId, landId, startDate and endDate.
     */
    public void loadPhotos(String farmId, String landId, String bigCropId, String cropId, String startDate, String endDate) {
        // The dates are strings passed straight through, and their format is neither checked nor
        // converted here.
        execute(ApiRequestFactory.loadGrowingPhotos(farmId, landId, startDate, endDate), new ApiSubscriber<GropGrowingPhotoBean>() {
            @Override
            public void onCompleted() {
                view.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                view.onError(e.getMessage());
            }

            @Override
            public void onNext(GropGrowingPhotoBean data) {
                handleResult(data);
            }

            private void handleResult(GropGrowingPhotoBean bean) {
                // For example code 0 gives onSuccess(bean), and code 1 gives onError with the
                // bean's msg.
                if (bean.getCode() == 0) {
                    view.onSuccess(bean);

                } else {
                    view.onError(bean.getMsg());
                }
            }
        });
    }
}
