/*
 * Fetches a Bcch list from a map of request parameters and reports to the BcchListCallback
 * attached at construction. The reply is cast to BcchListBean. Code 0 goes to onLoaded, and a
 * thrown error passes its message to onFailure.
 */
package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.ApiSubscriber;
import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.callback.BcchListCallback;
import com.lorleria.gartedex.mvp.model.BcchListBean;
import java.util.Map;

public class BcchListPresenter extends NetworkModel<BcchListCallback> {

    public BcchListPresenter(BcchListCallback view) {
        attachView(view);
    }

    public void loadBcchList(Map<String, String> map) {
        // The map reaches ApiRequestFactory.getBcchList as given, with no keys added or checked.
        execute(ApiRequestFactory.getBcchList(map), new ApiSubscriber() {
            @Override
            public void onNext(Object object) {
                BcchListBean bean = (BcchListBean) object;
                // A non-zero code is reported as an error only while isViewAttached() holds
                if (bean.getCode() != 0) {
                    if (isViewAttached()) {
                        view.onFailure(bean.getMsg());
                    }
                } else {
                    view.onLoaded(bean);
                }
            }

            // Completion does nothing, so no end or empty signal reaches the view.
            @Override
            public void onCompleted() {}

            @Override
            public void onError(Throwable e) {
                view.onFailure(e.getMessage());
            }
        });
    }

}
