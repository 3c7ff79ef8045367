/*
 * Loads the data from ApiRequestFactory.getMyLand, which takes no arguments, and reports it to a
 * MyLandView. The subscriber casts each value to MyLandBean. Code 0 goes to onSuccess, and any
 * other code goes to onError with the bean's message. Thrown errors and completion are forwarded
 * to onError and onCompleted.
 */
package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.ApiSubscriber;
import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.callback.MyLandView;
import com.lorleria.gartedex.mvp.model.MyLandBean;

public class MyLandPresenter extends NetworkModel<MyLandView> {

    public MyLandPresenter(MyLandView view) {
        attachView(view);
    }

    public void loadMyLand(){
        execute(ApiRequestFactory.getMyLand(), new ApiSubscriber() {

            private void handleMyLand(MyLandBean objectBaseResponse) {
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
                handleMyLand((MyLandBean) o);
            }
        });
    }

}
