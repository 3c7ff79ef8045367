/*
 * Submits an IoT data string as a report and tells a ResponseWarningView whether it succeeded.
 * queryReport passes the observable to execute, and onNext feeds each BaseResponse to
 * handleResult, which checks attachment first and then the code. Stream errors reach the view's
 * onError through the presenter's own view field.
 */
package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.ApiSubscriber;
import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.callback.ResponseWarningView;
import com.lorleria.gartedex.mvp.model.BaseResponse;

import rx.Observable;

public class ReportPresenter extends NetworkModel<ResponseWarningView>  {

    public ReportPresenter (ResponseWarningView callback){
        this.attachView(callback);

    }

    /**
     * iotData goes to queryReport unchanged; the raw BaseResponse carries no payload type.
     */
    public  void queryReport(String iotData){
        Observable<BaseResponse> observable = ApiRequestFactory.queryReport(iotData);
        execute(observable, new ApiSubscriber<BaseResponse>() {
            public void handleResult(BaseResponse result) {
                if (!isViewAttached()) {
                    return;
                }
                // With the view attached, code 0 passes the response to onSuccess, and any other
                // code, for example 1, passes getMsg to onError.
                if (result.getCode() == 0) {
                    view.onSuccess(result);
                } else {
                    view.onError(result.getMsg());
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                // The outer-class qualifier names the presenter's view field explicitly from
                // inside the anonymous subscriber.
                ReportPresenter.this.view.onError(throwable.getMessage());
            }

            @Override
            public void onNext(BaseResponse result) {
                handleResult(result);
            }
        });
    }
}
