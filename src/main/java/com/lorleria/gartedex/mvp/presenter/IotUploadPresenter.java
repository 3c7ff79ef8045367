/*
 * Sends six String arguments to ApiRequestFactory.uploadIotData in the order farmId, categoryId,
 * startDate, ifApp, type, landId, and reports the reply to an InternetOfthingsView. The subscriber
 * casts each value to InternetOfthingsBean. Code 0 goes to onSuccess, and any other code goes to
 * onError with the bean's message. Completion is forwarded to onCompleted.
 */
package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.ApiSubscriber;
import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.callback.InternetOfthingsView;
import com.lorleria.gartedex.mvp.model.InternetOfthingsBean;

public class IotUploadPresenter extends NetworkModel<InternetOfthingsView> {


    public IotUploadPresenter(InternetOfthingsView view) {
        attachView(view);
    }

    /**
     * All six parameters are Strings, so swapping two of them still compiles; callers must keep
     * this positional order.
     */
    public void uploadIotData(String farmId, String categoryId, String startDate, String ifApp, String type, String landId){

        execute(ApiRequestFactory.uploadIotData(farmId, categoryId, startDate, ifApp, type, landId),
                new ApiSubscriber() {

                    public void handleIotResult(InternetOfthingsBean bean) {
                        if(bean.getCode() == 0){
                            view.onSuccess(bean);
                        }else {
                            view.onError(bean.getMsg());
                        }
                    }

                    @Override
                    public void onCompleted() {
                        view.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The view gets onError both for a failed call and for a non-zero code.
                        view.onError(e.getMessage());
                    }

                    @Override
                    public void onNext(Object o) {
                        handleIotResult((InternetOfthingsBean) o);
                    }
                });
    }

}
