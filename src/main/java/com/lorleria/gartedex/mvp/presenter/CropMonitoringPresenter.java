/*
 * Sends a map of query parameters as the crop monitoring request and delivers the reply to the
 * attached view, skipping delivery once the view has detached. Completion is not forwarded.
 */
package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.ApiSubscriber;
import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.callback.CropMonitoringView;
import com.lorleria.gartedex.mvp.model.CropMonitoringBean;
import java.util.Map;

public class CropMonitoringPresenter extends NetworkModel<CropMonitoringView> {
    public CropMonitoringPresenter(CropMonitoringView view) {
        attachView(view);
    }

    public void load(Map<String, String> parameters) {
        // The parameters map is passed on as the caller built it.
        execute(ApiRequestFactory.loadCropMonitoring(parameters), new ApiSubscriber<CropMonitoringBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // This path calls view.onError without the isViewAttached check that handleResult
                // makes.
                view.onError(e.getMessage());
            }

            @Override
            public void onNext(CropMonitoringBean data) {
                handleResult(data);
            }

            private void handleResult(CropMonitoringBean bean) {
                // Nothing is delivered once the view is detached; a non-zero code goes to
                // onError and a zero code goes to onSuccess.
                if (!isViewAttached()) {
                    return;
                }
                // For example code 4 with an attached view sends that bean's msg to onError.
                if (bean.getCode() != 0) {
                    view.onError(bean.getMsg());

                } else {
                    view.onSuccess(bean);
                }
            }
        });
    }
}
