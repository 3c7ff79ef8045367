/*
 * Sends one lookup request built from the module and product strings, delivers the UnitNo reply to
 * a UnitNoCallback, and signals onEmpty when the request completes.
 */
package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.callback.UnitNoCallback;
import com.lorleria.gartedex.mvp.model.UnitNo;

import com.lorleria.gartedex.base.ApiSubscriber;

public class UnitNoPresenter extends NetworkModel<UnitNoCallback> {

    public UnitNoPresenter(UnitNoCallback view) {
        attachView(view);
    }

    /**
     * Looks up unit numbers by module and product. Code 0 goes to onLoaded; otherwise the
     * server message goes to onFailure.
     */
    public void loadUnitNo(String module,String product){
        execute(ApiRequestFactory.loadUnitNo(module,product),new ApiSubscriber(){
            public void handleUnitNo(UnitNo no){
                if (no.getCode() == 0){
                    view.onLoaded(no);
                }else {
                    view.onFailure(no.getMsg());
                }
            }
            @Override
            public void onCompleted() {
                // onEmpty follows every completion, whether the reply went to onLoaded or
                // onFailure.
                view.onEmpty();
            }

            @Override
            public void onError(Throwable e) {
                // Errors go only to onFailure; this path does not call onEmpty.
                view.onFailure(e.getMessage());
            }

            @Override
            public void onNext(Object object) {
                // A reply of any other type throws ClassCastException here.
                handleUnitNo((UnitNo) object);
            }
        });
    }

}
