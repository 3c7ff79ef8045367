/*
 * Hands the request from ApiRequestFactory.getLibDetail to execute with an anonymous subscriber
 * that casts each value to LibDetailBean. Code 0 goes to onSuccess, and any other code, such as 1,
 * goes to onError with the bean's message. Thrown errors also go to onError, and completion goes
 * to onCompleted.
 */
package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.ApiSubscriber;
import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.callback.LibDetailView;
import com.lorleria.gartedex.mvp.model.LibDetailBean;

/**
 * Loads detail data for a categoryId and unitId pair into LibDetailView.
 */
public class LibDetailPresenter extends NetworkModel<LibDetailView> {

    public LibDetailPresenter(LibDetailView view) {
        attachView(view);
    }

    public void loadLibDetail(String categoryId, String unitId){
        execute(ApiRequestFactory.getLibDetail(categoryId, unitId), new ApiSubscriber() {

            private void  handleLibDetail(LibDetailBean objectBaseResponse) {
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
                // A value of another type throws ClassCastException at this cast.
                handleLibDetail((LibDetailBean) o);
            }
        });
    }

}
