/*
 * Loads land lists in two ways, filtered by a target and category or unfiltered. Both paths share
 * the same view callbacks and the same split by code into onSuccess and onError. Each method
 * builds its own subscriber with an identical handleResult, so any change to that rule has to be
 * made in both places.
 */
package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.ApiSubscriber;
import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.callback.CropGrowingLandView;
import com.lorleria.gartedex.mvp.model.CropGrowingLandBean;

/**
 * 地块列表
 *
 */
public class CropGrowingLandPresenter extends NetworkModel<CropGrowingLandView> {

    public CropGrowingLandPresenter(CropGrowingLandView view) {
        attachView(view);
    }

    /**
     * Loads the land list for a targetId and categoryId. targetId is passed on without any check.
     */
    public void loadByTarget(int targetId, String categoryId) {
        // targetId is an int and categoryId a String, and both go to the request factory in this
        // order.
        execute(ApiRequestFactory.loadCropGrowingLandsByTarget(targetId, categoryId), new ApiSubscriber<CropGrowingLandBean>() {
            @Override
            public void onCompleted() {
                view.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                view.onError(e.getMessage());
            }

            @Override
            public void onNext(CropGrowingLandBean data) {
                handleResult(data);
            }

            private void handleResult(CropGrowingLandBean bean) {
                // For example code 0 gives onSuccess(bean), and code 2 gives onError with that
                // bean's msg.
                if (bean.getCode() == 0) {
                    view.onSuccess(bean);

                } else {
                    view.onError(bean.getMsg());
                }
            }
        });
    }

    /**
     * Variant without arguments. It uses the same view callbacks as loadByTarget, so the view cannot
     * tell which request a result came from.
     */
    public void load() {
        // This request takes no filter, unlike loadByTarget.
        execute(ApiRequestFactory.loadCropGrowingLand(), new ApiSubscriber<CropGrowingLandBean>() {
            @Override
            public void onCompleted() {
                view.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                // A thrown failure here carries the exception message, which may be null.
                view.onError(e.getMessage());
            }

            @Override
            public void onNext(CropGrowingLandBean data) {
                handleResult(data);
            }

            private void handleResult(CropGrowingLandBean bean) {
                // Same rule as in loadByTarget: code 0 goes to onSuccess, and any other code goes
                // to onError with the msg.
                if (bean.getCode() == 0) {
                    view.onSuccess(bean);

                } else {
                    view.onError(bean.getMsg());
                }
            }
        });
    }
}
