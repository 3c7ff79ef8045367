/*
 * Sends the request built by ApiRequestFactory.logout and reports the outcome to a
 * BaseResponseView. Unlike the other presenters here, its subscriber is a NetworkCheckSubscriber
 * built with the instance from MyApplation.getInstance. The handler casts each value to
 * BaseResponse and calls the view only while isViewAttached is true. A non-zero code goes to
 * onError with the bean's message.
 */
package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.MyApplation;
import com.lorleria.gartedex.base.NetworkCheckSubscriber;
import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.callback.BaseResponseView;
import com.lorleria.gartedex.mvp.model.BaseResponse;

public class DataPresenter extends NetworkModel<BaseResponseView> {

    public DataPresenter(BaseResponseView view) {
        attachView(view);
    }

    public void logout(){
        execute(ApiRequestFactory.logout(), new NetworkCheckSubscriber(MyApplation.getInstance()) {

            public void handleDataResponse(BaseResponse objectBaseResponse) {
                // With the view detached, neither branch runs and the response is dropped.
                if(objectBaseResponse.getCode() != 0 && isViewAttached()){
                    view.onError(objectBaseResponse.getMsg());
                }else if (isViewAttached()) {
                    // A response with code 0 reaches onSuccess while the view is attached.
                    view.onSuccess(objectBaseResponse);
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
                handleDataResponse((BaseResponse) o);
            }
        });
    }

}
