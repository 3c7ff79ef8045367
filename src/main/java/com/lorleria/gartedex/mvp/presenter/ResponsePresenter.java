/*
 * Posts import or export records as a string body and reports each outcome to an
 * ApiResponseCallback. saveImportRecord uses isRequstSave and saveExportRecord uses isExportSave.
 * Each hands its request to execute with an inline subscriber whose onNext routes the BaseResponse
 * through handleResponse. Code 0 reaches onResult, while non-zero codes and transport errors both
 * reach onFailure as a string, so a failure gives the callback only a message.
 */
package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.ApiSubscriber;
import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.callback.ApiResponseCallback;
import com.lorleria.gartedex.mvp.model.BaseResponse;

public class ResponsePresenter extends NetworkModel<ApiResponseCallback> {

    public ResponsePresenter(ApiResponseCallback callback) {
        attachView(callback);
    }

    public void saveImportRecord(String body) {
        execute(apiService.isRequstSave(body), new ApiSubscriber<BaseResponse>() {
            @Override
            public void handleResponse(BaseResponse response) {
                // Any non-zero code, whatever its value, produces the same onFailure call with the
                // server message.
                if (response.getCode() == 0) {
                    view.onResult(response);
                } else {
                    view.onFailure(response.getMsg());
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                view.onFailure(e.getMessage());
            }

            @Override
            public void onNext(BaseResponse response) {
                handleResponse(response);
            }
        });
    }

    /**
     * This handles responses the same way as saveImportRecord, except for code 10.
     */
    public void saveExportRecord(String body) {
        execute(apiService.isExportSave(body), new ApiSubscriber<BaseResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                view.onFailure(e.getMessage());
            }

            @Override
            public void onNext(BaseResponse appBeanBaseResponse) {
                handleResponse(appBeanBaseResponse);
            }

            @Override
            public void handleResponse(BaseResponse response) {
                if (response.getCode() == 0) {
                    view.onResult(response);
                } else {
                    // With code 10 and a msg of "full", onFailure receives "======full". A null
                    // msg becomes "======null" through string concatenation, while other codes
                    // pass getMsg unchanged.
                    if (response.getCode() == 10) {
                        view.onFailure("======" + response.getMsg());
                    } else {
                        view.onFailure(response.getMsg());
                    }

                }
            }
        });
    }
}
