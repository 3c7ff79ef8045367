/*
 * Loads collected data for one model string and routes the reply to the attached view: code 0 to
 * onSuccess, other codes and thrown failures to onError, and completion to onCompleted.
 */
package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.ApiSubscriber;
import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.callback.DataCollectionView;
import com.lorleria.gartedex.mvp.model.DataCollectionBean;

/**
 * Loads the collected data for one model.
 */
public class DataCollectionPresenter extends NetworkModel<DataCollectionView> {
    public DataCollectionPresenter(DataCollectionView view) {
        attachView(view);
    }

    public void load(String model) {
        // model is passed to the request factory unchanged.
        execute(ApiRequestFactory.loadDataCollection(model), new ApiSubscriber<DataCollectionBean>() {
            @Override
            public void onCompleted() {
                view.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                view.onError(e.getMessage());
            }

            @Override
            public void onNext(DataCollectionBean data) {
                handleResult(data);
            }

            private void handleResult(DataCollectionBean bean) {
                // For example code 0 gives onSuccess(bean), and code 9 gives onError with that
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
