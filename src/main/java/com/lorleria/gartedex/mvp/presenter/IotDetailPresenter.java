/*
 * Loads detail data for an int type and a String id, passed in that order to
 * ApiRequestFactory.getIotDetail, and reports to an IotDetailView. The subscriber casts each value
 * to IotDetailDto. Code 0 goes to onSuccess, and any other code, such as 1, goes to onError with
 * the bean's message. Completion and thrown errors are forwarded to onCompleted and onError.
 */
package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.ApiSubscriber;
import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.callback.IotDetailView;
import com.lorleria.gartedex.mvp.model.IotDetailDto;

public class IotDetailPresenter extends NetworkModel<IotDetailView> {

    public IotDetailPresenter(IotDetailView view) {
        attachView(view);
    }

    public void loadIotDetail(int type, String id){
        execute(ApiRequestFactory.getIotDetail(type, id), new ApiSubscriber() {

            private void handleIotDetail(IotDetailDto objectBaseResponse) {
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
                handleIotDetail((IotDetailDto) o);
            }
        });
    }

}
