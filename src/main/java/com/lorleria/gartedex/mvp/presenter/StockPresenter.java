/*
 * Loads stock data with no arguments through ApiRequestFactory.getStock and reports to a
 * KuCunNumView. The subscriber casts each value to KuCunNumBean. Code 0 goes to onSuccess, and any
 * other code goes to onError with the bean's message. Thrown errors and completion are forwarded
 * to onError and onCompleted.
 */
package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.ApiSubscriber;
import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.callback.KuCunNumView;
import com.lorleria.gartedex.mvp.model.KuCunNumBean;

public class StockPresenter extends NetworkModel<KuCunNumView> {

    public StockPresenter(KuCunNumView view) {
        attachView(view);
    }

    public void loadStock(){
        execute(ApiRequestFactory.getStock(), new ApiSubscriber() {

            private void handleStockResult(KuCunNumBean objectBaseResponse) {
                if(objectBaseResponse.getCode() == 0){
                    view.onSuccess(objectBaseResponse);
                }else {
                    view.onError(objectBaseResponse.getMsg());
                }

            }

            @Override
            public void onCompleted() {
                view.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                view.onError(e.getMessage());
            }

            @Override
            public void onNext(Object o) {
                // A value of another type throws ClassCastException at this cast.
                handleStockResult((KuCunNumBean) o);
            }
        });
    }

}
