/*
 * Loads crop growth environment data with no parameters and forwards it to the attached view,
 * splitting replies by code into onSuccess or onError and passing completion on as onCompleted.
 */
package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.ApiSubscriber;
import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.callback.CropGrawEnvirDataView;
import com.lorleria.gartedex.mvp.model.CropGrawEnvirDataBean;

public class CropGrowEnvirPresenter extends NetworkModel<CropGrawEnvirDataView> {
    public CropGrowEnvirPresenter(CropGrawEnvirDataView view) {
        attachView(view);
    }

    public void load() {
        execute(ApiRequestFactory.loadCropGrowEnvir(), new ApiSubscriber<CropGrawEnvirDataBean>() {

            @Override
            public void onCompleted() {
                view.onCompleted();
            }

            // onError is reached in two ways: a thrown failure carrying the exception message, or
            // a reply with a non-zero code carrying the server's msg.
            @Override
            public void onError(Throwable e) {
                view.onError(e.getMessage());
            }

            @Override
            public void onNext(CropGrawEnvirDataBean data) {
                handleResult(data);
            }

            private void handleResult(CropGrawEnvirDataBean bean) {
                // For example code 0 gives onSuccess(bean), and code 2 gives
                // onError(bean.getMsg()).
                if (bean.getCode() == 0) {
                    view.onSuccess(bean);

                } else {
                    view.onError(bean.getMsg());
                }
            }
        });
    }
}
