/*
 * Loads crop data into a LibCropView by two routes: loadCropList with no argument and loadCropLib
 * with a stock value. Each passes its request from ApiRequestFactory to execute with its own
 * anonymous subscriber. That subscriber's handler casts the value to LibCropBean. It sends code 0
 * to onSuccess and any other code, such as 1, to onError with the bean's message. Thrown errors
 * and completion go to the view's onError and onCompleted.
 */
package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.ApiSubscriber;
import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.callback.LibCropView;
import com.lorleria.gartedex.mvp.model.LibCropBean;

public class CropLibPresenter extends NetworkModel<LibCropView> {

    public CropLibPresenter(LibCropView view) {
        attachView(view);
    }

    /**
     * Takes no stock argument, unlike loadCropLib.
     */
    public void  loadCropList(){

        execute(ApiRequestFactory.getCropList(), new ApiSubscriber() {

            private void  handleCropList(LibCropBean objectBaseResponse) {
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
                // A value that is not a LibCropBean throws ClassCastException at this cast.
                handleCropList((LibCropBean) o);
            }
        });
    }

    /**
     * stock goes to the request as an int. The results share onSuccess with loadCropList, so a
     * view that issues both must track which one it asked for.
     */
    public void loadCropLib(int stock){
        execute(ApiRequestFactory.getCropLib(stock), new ApiSubscriber() {

            private void  handleCropLib(LibCropBean objectBaseResponse) {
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
                // Thrown errors and non-zero codes both reach onError as a String, so the view
                // cannot tell them apart by callback alone.
                view.onError(e.getMessage());
            }

            @Override
            public void onNext(Object o) {
                handleCropLib((LibCropBean) o);
            }
        });
    }

}
