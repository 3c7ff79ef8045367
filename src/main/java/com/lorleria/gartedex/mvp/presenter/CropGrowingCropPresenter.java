/*
 * Loads the list of crops being grown, with no arguments, and passes the outcome to the attached
 * view as onSuccess for code 0 and onError otherwise, plus onCompleted.
 */
package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.ApiSubscriber;
import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.callback.CropGrowingCropView;
import com.lorleria.gartedex.mvp.model.CropGrowingCropBean;

public class CropGrowingCropPresenter extends NetworkModel<CropGrowingCropView> {


    public CropGrowingCropPresenter(CropGrowingCropView view) {
        attachView(view);
    }

    public void load() {
        execute(ApiRequestFactory.loadCropGrowingCrop(), new ApiSubscriber<CropGrowingCropBean>() {
            @Override
            public void onCompleted() {
                view.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                view.onError(e.getMessage());
            }

            @Override
            public void onNext(CropGrowingCropBean data) {
                // onNext hands the bean to handleResult, so the code check sits in one place
                // within this subscriber.
                handleResult(data);
            }

            private void handleResult(CropGrowingCropBean bean) {
                // For example code 0 gives onSuccess(bean), and code 3 gives onError with the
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
