/*
 * Fetches crop data with no parameters and passes it to a SyCropCallback; onNext casts each reply
 * to SyCropBean, and handleSyCrop routes it by code.
 */
package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.callback.SyCropCallback;
import com.lorleria.gartedex.mvp.model.SyCropBean;

import com.lorleria.gartedex.base.ApiSubscriber;

public class SyCropPresenter extends NetworkModel<SyCropCallback> {

    public SyCropPresenter(SyCropCallback view) {
        attachView(view);
    }

    public void fetchSyCrop(){
        execute(ApiRequestFactory.fetchSyCrop(),new ApiSubscriber(){
            public void handleSyCrop(SyCropBean bean){
                if (bean.getCode() == 0){
                    view.onLoaded(bean);
                }else {
                    view.onFailure(bean.getMsg());
                }
            }

            @Override
            public void onCompleted() {
                // Completion always triggers onEmpty, whether or not the reply had code 0, so
                // onEmpty alone does not mean the response held no data.
                view.onEmpty();
            }

            @Override
            public void onError(Throwable e) {
                view.onFailure(e.getMessage());
            }

            @Override
            public void onNext(Object object) {
                handleSyCrop((SyCropBean) object);
            }
        });
    }

}
