/*
 * Requests crop growth data by catalogId and maps the reply onto the view's onSuccess, onError and
 * onCompleted callbacks, with the bean's code choosing between the first two.
 */
package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.ApiSubscriber;
import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.callback.CropGrawCropDataView;
import com.lorleria.gartedex.mvp.model.CropGrawCropDataBean;

/**
 * Loads crop growth data for one catalogId and reports it to the attached view.
 */
public class CropGrowDataPresenter extends NetworkModel<CropGrawCropDataView> {

    public CropGrowDataPresenter(CropGrawCropDataView view) {
        attachView(view);
    }

    public void load(String catalogId) {
        // catalogId is passed on as given, with no null or empty check.
        execute(ApiRequestFactory.loadCropGrowData(catalogId), new ApiSubscriber<CropGrawCropDataBean>() {

            @Override
            public void onCompleted() {
                view.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                // This is one of two routes to onError: a thrown failure brings the exception
                // message, while a non-zero code in handleResult brings the server's msg.
                view.onError(e.getMessage());
            }

            @Override
            public void onNext(CropGrawCropDataBean data) {
                handleResult(data);
            }

            private void handleResult(CropGrawCropDataBean bean) {
                // For example code 0 gives onSuccess(bean), and code 1 gives onError with that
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
