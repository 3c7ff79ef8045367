/*
 * Loads monitor data for an int id and a String no, passed in that order to
 * ApiRequestFactory.getNewMonitor, and reports to a NewMonitorView. The subscriber casts each
 * value to NewMontiorBean. Code 0 goes to onSuccess, and any other code, such as 1, goes to
 * onError with the bean's message. Completion and thrown errors are forwarded to the view.
 */
package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.ApiSubscriber;
import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.callback.NewMonitorView;
import com.lorleria.gartedex.mvp.model.NewMontiorBean;

public class NewMonitorPresenter extends NetworkModel<NewMonitorView> {

    public NewMonitorPresenter(NewMonitorView view) {
        attachView(view);
    }

    public void loadNewMonitor(int id, String no){
        execute(ApiRequestFactory.getNewMonitor(id,no), new ApiSubscriber() {

            private void handleNewMonitor(NewMontiorBean objectBaseResponse) {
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
                handleNewMonitor((NewMontiorBean) o);
            }
        });
    }

}
