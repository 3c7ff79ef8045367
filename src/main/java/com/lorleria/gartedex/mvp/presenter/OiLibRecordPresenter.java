/*
 * Requests one page of records for a date range and reports it to an OiLibRecordView. fetchRecords
 * forwards page, size, startDate and endDate unchanged to isRecord. The inline subscriber maps
 * code 0 to onSuccess, other codes and transport errors to onError, and stream completion to
 * onCompleted.
 */
package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.ApiSubscriber;
import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.callback.OiLibRecordView;
import com.lorleria.gartedex.mvp.model.OiLibRecordBean;

public class OiLibRecordPresenter extends NetworkModel<OiLibRecordView> {

    public OiLibRecordPresenter(OiLibRecordView view) {
        attachView(view);
    }

    public void fetchRecords(int page, int size, String startDate, String endDate) {
        execute(apiService.isRecord(page, size, startDate, endDate), new ApiSubscriber<OiLibRecordBean>() {
            @Override
            public void onCompleted() {
                // Completion is passed on as its own callback, independent of the code check in
                // handleResponse.
                view.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                view.onError(e.getMessage());
            }

            @Override
            public void onNext(OiLibRecordBean recordBean) {
                handleResponse(recordBean);
            }

            @Override
            public void handleResponse(OiLibRecordBean recordBean) {
                if (recordBean.getCode() == 0) {
                    view.onSuccess(recordBean);
                } else {
                    view.onError(recordBean.getMsg());
                }
            }
        });

    }
}
