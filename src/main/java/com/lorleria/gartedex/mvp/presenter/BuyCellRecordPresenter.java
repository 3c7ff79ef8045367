/*
 * Requests one page of records, selected by index and count, and delivers it to the
 * BuyCellRecordCallback attached at construction. Code 0 in the BuyCellRecordBean reaches
 * onLoaded, other codes and thrown errors reach onFailure, and completion calls onEmpty.
 */
package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.ApiSubscriber;
import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.callback.BuyCellRecordCallback;
import com.lorleria.gartedex.mvp.model.BuyCellRecordBean;

public class BuyCellRecordPresenter extends NetworkModel<BuyCellRecordCallback> {

    public BuyCellRecordPresenter(BuyCellRecordCallback view) {
        attachView(view);
    }

    public void loadBuyCellRecords(int index, int count) {
        // index and count go to the request unchanged and are not range-checked here.
        execute(ApiRequestFactory.getBuyCellRecords(index, count), new ApiSubscriber() {
            @Override
            public void onNext(Object object) {
                BuyCellRecordBean bean = (BuyCellRecordBean) object;
                if (bean.getCode() == 0) {
                    view.onLoaded(bean);
                } else {
                    view.onFailure(bean.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                view.onFailure(e.getMessage());
            }

            @Override
            public void onCompleted() {
                view.onEmpty();
            }
        });
    }

}
