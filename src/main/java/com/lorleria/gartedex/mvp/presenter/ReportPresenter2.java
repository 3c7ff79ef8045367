/*
 * Reports a record by id with a stock value and returns the server reply to the
 * ApiResponseCallback attached at construction. A BaseResponse with code 0 goes whole to onResult.
 * Any other code sends only its msg to onFailure, as does a thrown error, and completion is
 * ignored.
 */
package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.ApiSubscriber;
import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.callback.ApiResponseCallback;
import com.lorleria.gartedex.mvp.model.BaseResponse;

public class ReportPresenter2 extends NetworkModel<ApiResponseCallback> {

    public ReportPresenter2(ApiResponseCallback view) {
        attachView(view);
    }

    public void reportRecord(int id, String stock) {
        // id and stock go to the request unchanged.
        execute(ApiRequestFactory.reportRecord(id, stock), new ApiSubscriber() {
            @Override
            public void onNext(Object object) {
                BaseResponse response = (BaseResponse) object;
                if (response.getCode() == 0) {
                    view.onResult(response);
                } else {
                    view.onFailure(response.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                view.onFailure(e.getMessage());
            }

            @Override
            public void onCompleted() {}
        });
    }

}
