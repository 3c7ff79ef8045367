/*
 * Requests payment preparation data through isWeChatPay and reports it to a PrepayView.
 * fetchPrepay forwards cache and id unchanged. The inline subscriber sends a code-0 PrepayBean to
 * onSuccess, the message of a non-zero code or of a transport error to onError, and completion to
 * onCompleted.
 */
package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.ApiSubscriber;
import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.callback.PrepayView;
import com.lorleria.gartedex.mvp.model.PrepayBean;

public class PrepayPresenter extends NetworkModel<PrepayView> {

    public PrepayPresenter(PrepayView view) {
        attachView(view);
    }

    public void fetchPrepay(int cache, String id) {
        execute(apiService.isWeChatPay(cache, id), new ApiSubscriber<PrepayBean>() {
            @Override
            public void onCompleted() {
                view.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                view.onError(e.getMessage());
            }

            @Override
            public void onNext(PrepayBean prepayBean) {
                handleResponse(prepayBean);
            }

            @Override
            public void handleResponse(PrepayBean prepayBean) {
                // Success is decided by the code alone, and the bean is passed to the view as
                // received.
                if (prepayBean.getCode() == 0) {
                    view.onSuccess(prepayBean);
                } else {
                    view.onError(prepayBean.getMsg());
                }
            }
        });

    }
}
