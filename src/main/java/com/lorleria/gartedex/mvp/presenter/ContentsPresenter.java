/*
 * Fetches the contents for one resource id and reports code 0 replies as onSuccess and everything
 * else, thrown failures included, as onError; completion is not passed on.
 */
package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.ApiSubscriber;
import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.callback.ContentsView;
import com.lorleria.gartedex.mvp.model.ContentsBean;

public class ContentsPresenter extends NetworkModel<ContentsView> {
    public ContentsPresenter(ContentsView view) {
        attachView(view);
    }

    public void load(String resourseId) {
        // resourseId goes to the request factory unchanged and is not checked for null or empty
        // here.
        execute(ApiRequestFactory.loadContents(resourseId), new ApiSubscriber<ContentsBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                view.onError(e.getMessage());
            }

            @Override
            public void onNext(ContentsBean data) {
                handleResult(data);
            }

            private void handleResult(ContentsBean bean) {
                // A code 0 reply reaches onSuccess whole, while its msg is read only on the error
                // path.
                if (bean.getCode() == 0) {
                    view.onSuccess(bean);

                } else {
                    view.onError(bean.getMsg());
                }
            }
        });
    }
}
