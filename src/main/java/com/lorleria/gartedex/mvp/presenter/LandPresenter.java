/*
 * Loads land data into a LandView by two routes: loadLand for a start and end date, and
 * loadLandList with no arguments. Both cast each value to LandBean and pass it to onSuccess
 * without checking its code, so the view must read the code itself. Thrown errors go to onWarning
 * rather than onError. Both routes ignore completion.
 */
package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.ApiSubscriber;
import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.callback.LandView;
import com.lorleria.gartedex.mvp.model.LandBean;

public class LandPresenter extends NetworkModel<LandView> {

    public LandPresenter(LandView view) {
        attachView(view);
    }

    public void loadLand(String startDate, String  endDate){
        execute(ApiRequestFactory.getLand(startDate, endDate), new ApiSubscriber() {

            private void handleLand(LandBean objectBaseResponse) {
                view.onSuccess(objectBaseResponse);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                view.onWarning(e.getMessage());
            }

            @Override
            public void onNext(Object o) {
                handleLand((LandBean) o);
            }
        });
    }

    /**
     * Shares onSuccess with loadLand, so a view that calls both cannot tell the results apart by
     * callback.
     */
    public void loadLandList(){
        execute(ApiRequestFactory.getLandList(), new ApiSubscriber() {

            private void handleLandList(LandBean objectBaseResponse) {
                view.onSuccess(objectBaseResponse);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                view.onWarning(e.getMessage());
            }

            @Override
            public void onNext(Object o) {
                handleLandList((LandBean) o);
            }
        });
    }

}
