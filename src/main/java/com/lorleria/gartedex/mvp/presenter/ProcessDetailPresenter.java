/*
 * Fetches a ProcessDetailBean for a request body through isGetProcessDetail and reports it to a
 * ProcessDetailView. fetchProcessDetail passes the request and an inline subscriber to execute.
 * onNext forwards the wrapped response to handleResponse, which sends code 0 to onSuccess and
 * other codes to onError. Transport failures reach onError as the exception message.
 */
package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.ApiSubscriber;
import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.callback.ProcessDetailView;
import com.lorleria.gartedex.mvp.model.BaseResponse;
import com.lorleria.gartedex.mvp.model.ProcessDetailBean;

import java.util.Map;

public class ProcessDetailPresenter extends NetworkModel<ProcessDetailView> {
    public ProcessDetailPresenter(ProcessDetailView callback) {
        attachView(callback);
    }

    public void fetchProcessDetail(Map<String, String> body) {
        execute(apiService.isGetProcessDetail(body), new ApiSubscriber<BaseResponse<ProcessDetailBean>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                view.onError(e.getMessage());
            }

            @Override
            public void onNext(BaseResponse<ProcessDetailBean> response) {
                handleResponse(response);
            }

            @Override
            public void handleResponse(BaseResponse<ProcessDetailBean> response) {
                // Without this return, a response arriving after the view detaches would still
                // call view.onSuccess or view.onError.
                if (!isViewAttached()) {
                    return;
                }
                if (response.getCode() == 0) {
                    view.onSuccess(response);

                } else {
                    view.onError(response.getMsg());
                }
            }
        });
    }

}
