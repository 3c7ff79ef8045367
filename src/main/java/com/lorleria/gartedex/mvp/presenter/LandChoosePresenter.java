/*
 * Loads land-choice data for a start and end date, both Strings, through
 * ApiRequestFactory.getLandChoose and reports to a LandChooseView. The handler passes every
 * LandChooseBean to onSuccess without reading its code, so a non-zero code lands there too and the
 * view must check it. Thrown errors go to onError, and completion is ignored.
 */
package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.ApiSubscriber;
import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.callback.LandChooseView;
import com.lorleria.gartedex.mvp.model.LandChooseBean;

public class LandChoosePresenter extends NetworkModel<LandChooseView> {

    public LandChoosePresenter(LandChooseView view) {
        attachView(view);
    }

    public void loadLandChoose(String startDate, String  endDate){
        execute(ApiRequestFactory.getLandChoose(startDate, endDate), new ApiSubscriber() {

            private void handleLandChoose(LandChooseBean objectBaseResponse) {
               view.onSuccess(objectBaseResponse);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                view.onError(e.getMessage());
            }

            @Override
            public void onNext(Object o) {
                handleLandChoose((LandChooseBean) o);
            }
        });
    }

}
