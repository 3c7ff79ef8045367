/*
 * Requests one page of collected photos and passes the reply to the attached view, with code 0 as
 * onSuccess, other codes and thrown failures as onError, and completion as onCompleted.
 */
package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.ApiSubscriber;
import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.callback.DataCollectionPhotosView;
import com.lorleria.gartedex.mvp.model.DataCollectionPhotosBean;

/**
 * Loads the collected photos of a farm and land over a date range.
 */
public class DataCollectionPhotosPresenter extends NetworkModel<DataCollectionPhotosView> {
    public DataCollectionPhotosPresenter(DataCollectionPhotosView view) {
        attachView(view);
    }

    /**
     * The request receives farmId, landId, startDate, endDate, page and pageSize.
     */
    public void loadPhotos(String farmId, String landId, String bigCropId, String smallCropId, String startDate, String endDate, int page, int pageSize) {
        // page and pageSize are ints passed on without range checks, so zero or negative values
        // reach the request unchanged.
        execute(ApiRequestFactory.loadDataCollectionPhotos(farmId, landId, startDate, endDate, page, pageSize), new ApiSubscriber<DataCollectionPhotosBean>() {
            @Override
            public void onCompleted() {
                view.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                // getMessage may return null, in which case the view receives null.
                view.onError(e.getMessage());
            }

            @Override
            public void onNext(DataCollectionPhotosBean data) {
                handleResult(data);
            }

            private void handleResult(DataCollectionPhotosBean bean) {
                // Code 0 passes the whole bean to onSuccess, while any other code sends only its
                // msg to onError.
                if (bean.getCode() == 0) {
                    view.onSuccess(bean);

                } else {
                    view.onError(bean.getMsg());
                }
            }
        });
    }
}
