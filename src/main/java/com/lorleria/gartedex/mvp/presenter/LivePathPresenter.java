/*
 * Passes the request from ApiRequestFactory.getLivePath to execute with a subscriber that casts
 * each value to LivePathBean. Code 0 goes to onSuccess, and any non-zero code goes to onError with
 * the bean's message. Thrown errors and completion are forwarded to onError and onCompleted.
 */
package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.ApiSubscriber;
import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.callback.LivePathView;
import com.lorleria.gartedex.mvp.model.LivePathBean;

/**
 * Loads the live path for a machCode into LivePathView.
 */
public class LivePathPresenter extends NetworkModel<LivePathView> {

    public LivePathPresenter(LivePathView view) {
        attachView(view);
    }

    public void loadLivePath(String machCode){
        execute(ApiRequestFactory.getLivePath(machCode), new ApiSubscriber() {

            private void  handleLivePath(LivePathBean objectBaseResponse) {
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
                // A failed call and a non-zero code both arrive at onError as a String, so the
                // view cannot tell them apart by callback.
                view.onError(e.getMessage());
            }

            @Override
            public void onNext(Object o) {
                handleLivePath((LivePathBean) o);
            }
        });
    }

}
