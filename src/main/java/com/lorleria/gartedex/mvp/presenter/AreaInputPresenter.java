/*
 * Requests area input figures for a time range and reports them to the AreaInputCallback attached
 * in the constructor. The reply is cast to AreaInputMoudle, where code 0 is success and any other
 * code passes its msg to onFailure.
 */
package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.ApiSubscriber;
import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.callback.AreaInputCallback;
import com.lorleria.gartedex.mvp.model.AreaInputMoudle;

public class AreaInputPresenter extends NetworkModel<AreaInputCallback> {

    public AreaInputPresenter(AreaInputCallback view) {
        attachView(view);
    }

    public void loadAreaInput(String startTime, String endTime) {
        // startTime and endTime go to the request unchanged, and their format is not checked here.
        execute(ApiRequestFactory.getAreaInput(startTime, endTime), new ApiSubscriber() {
            @Override
            public void onNext(Object object) {
                AreaInputMoudle moudle = (AreaInputMoudle) object;
                if (moudle.getCode() == 0) {
                    view.onLoaded(moudle);
                } else {
                    view.onFailure(moudle.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                view.onFailure(e.getMessage());
            }

            @Override
            public void onCompleted() {
                view.onEmpty();
            }
        });
    }

}
