/*
 * Loads monitor data with no arguments through ApiRequestFactory.getMonitor and reports to a
 * MonitorView. The subscriber casts each value to MonitorBean. Code 0 goes to onSuccess, and any
 * other code, such as 1, goes to onError with the bean's message. Thrown errors and completion are
 * forwarded to onError and onCompleted.
 */
package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.ApiSubscriber;
import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.callback.MonitorView;
import com.lorleria.gartedex.mvp.model.MonitorBean;

public class MonitorPresenter extends NetworkModel<MonitorView> {

    public MonitorPresenter(MonitorView view) {
        attachView(view);
    }

    public void loadMonitor(){
        execute(ApiRequestFactory.getMonitor(), new ApiSubscriber() {

            private void handleMonitor(MonitorBean objectBaseResponse) {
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
                // getMessage may be null, so onError can receive null.
                view.onError(e.getMessage());
            }

            @Override
            public void onNext(Object o) {
                handleMonitor((MonitorBean) o);
            }
        });
    }

}
