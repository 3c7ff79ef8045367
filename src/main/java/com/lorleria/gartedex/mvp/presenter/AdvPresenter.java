/*
 * Fetches adverts of one type and passes the result to an AdvCallback: loadAdv builds the request,
 * execute runs it with an anonymous ApiSubscriber, and onNext casts the reply to AdvBean before
 * handleAdv routes it by code.
 */
package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.callback.AdvCallback;
import com.lorleria.gartedex.mvp.model.AdvBean;

import com.lorleria.gartedex.base.ApiSubscriber;

public class AdvPresenter extends NetworkModel<AdvCallback> {

    public AdvPresenter(AdvCallback view) {
        attachView(view);
    }

    /**
     * Requests adverts for the given type. The nonzero check comes first, so only code 0
     * reaches onLoaded.
     */
    public void loadAdv(int type){
        execute(ApiRequestFactory.loadAdv(type),new ApiSubscriber(){
            public void handleAdv(AdvBean bean){
                if (bean.getCode() != 0){
                    view.onFailure(bean.getMsg());
                }else {
                    view.onLoaded(bean);
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Request errors share onFailure with server-side failures and pass the exception
                // message, which can be null.
                view.onFailure(e.getMessage());
            }

            @Override
            public void onNext(Object object) {
                handleAdv((AdvBean) object);
            }
        });
    }

}
