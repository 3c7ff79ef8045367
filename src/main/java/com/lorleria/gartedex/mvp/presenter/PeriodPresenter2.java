/*
 * Fetches a period record for an id and reports it to a PeriodListView. queryPeriod passes the
 * request observable and an inline subscriber to the inherited execute, and onNext feeds each bean
 * to handleResult. The constructor must attach the view first, because the result and error paths
 * both write to the inherited view field.
 */
package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.ApiSubscriber;
import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.callback.PeriodListView;
import com.lorleria.gartedex.mvp.model.PeriodBean;

import rx.Observable;

public class PeriodPresenter2 extends NetworkModel<PeriodListView>   {

    public PeriodPresenter2 (PeriodListView callback){
        this.attachView(callback);
    }
    public void queryPeriod(String id){
        Observable<PeriodBean> observable = ApiRequestFactory.queryPeriod(id);
        execute(observable, new ApiSubscriber<PeriodBean>() {
            public void handleResult(PeriodBean result) {
                // A result that arrives after the view is detached is dropped. Otherwise code 0
                // sends the bean to onSuccess, and any other code, such as 1 or -1, sends getMsg
                // to onError.
                if (!isViewAttached()) {
                    return;
                }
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
                PeriodPresenter2.this.view.onError(throwable.getMessage());
            }

            @Override
            public void onNext(PeriodBean result) {
                handleResult(result);
            }
        });
    }
}
