/*
 * Requests data sent back for one work item, identified by a work type and a work id, and relays
 * the outcome to the attached view through onSuccess, onError and onCompleted.
 */
package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.ApiSubscriber;
import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.callback.DataCollectionBackView;
import com.lorleria.gartedex.mvp.model.DataCollectionBeanBackBean;

/**
 * Loads returned collection data for one workType and workId.
 */
public class DataCollectionBackPresenter extends NetworkModel<DataCollectionBackView> {
    public DataCollectionBackPresenter(DataCollectionBackView view) {
        attachView(view);
    }

    /**
     * Both arguments are strings passed on unchanged, and neither is checked for null or empty.
     */
    public void load(String workType, String workId) {
        // The argument order is workType then workId; swapping them would still compile.
        execute(ApiRequestFactory.loadDataCollectionBack(workType, workId), new ApiSubscriber<DataCollectionBeanBackBean>() {
            @Override
            public void onCompleted() {
                view.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                // getMessage may be null, and the view receives it as is.
                view.onError(e.getMessage());
            }

            @Override
            public void onNext(DataCollectionBeanBackBean data) {
                handleResult(data);
            }

            private void handleResult(DataCollectionBeanBackBean bean) {
                // The view gets onSuccess only for code 0; for example code 3 sends that bean's
                // msg to onError.
                if (bean.getCode() == 0) {
                    view.onSuccess(bean);

                } else {
                    view.onError(bean.getMsg());
                }
            }
        });
    }
}
