/*
 * Fetches a Bcch detail record from a map of request parameters and reports to the
 * BcchDetailCallback attached at construction. The reply is cast to BcchDetailBean. Code 0 goes to
 * onLoaded, and a thrown error passes its message to onFailure.
 */
package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.ApiSubscriber;
import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.callback.BcchDetailCallback;
import com.lorleria.gartedex.mvp.model.BcchDetailBean;
import java.util.Map;

public class BcchDetailPresenter extends NetworkModel<BcchDetailCallback> {

    public BcchDetailPresenter(BcchDetailCallback view) {
        attachView(view);
    }

    public void loadBcchDetail(Map<String, String> map) {
        // The map is passed to ApiRequestFactory.getBcchDetail as given, and no keys are added or
        // checked here.
        execute(ApiRequestFactory.getBcchDetail(map), new ApiSubscriber() {
            @Override
            public void onNext(Object object) {
                BcchDetailBean bean = (BcchDetailBean) object;
                // A non-zero code is reported as an error only while isViewAttached() holds
                if (bean.getCode() != 0) {
                    if (isViewAttached()) {
                        view.onFailure(bean.getMsg());
                    }
                } else {
                    view.onLoaded(bean);
                }
            }

            // Completion is ignored, so the view receives no end or empty signal from this call.
            @Override
            public void onCompleted() {}

            @Override
            public void onError(Throwable e) {
                view.onFailure(e.getMessage());
            }
        });
    }

}
