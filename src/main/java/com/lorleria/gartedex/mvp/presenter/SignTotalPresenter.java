/*
 * Queries sign totals for a farm and delivers them to a SignTotalCallback through execute and an
 * anonymous ApiSubscriber that casts each reply to SignTotalBean.
 */
package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.callback.SignTotalCallback;
import com.lorleria.gartedex.mvp.model.SignTotalBean;

import com.lorleria.gartedex.base.ApiSubscriber;

public class SignTotalPresenter extends NetworkModel<SignTotalCallback> {

    public SignTotalPresenter(SignTotalCallback view) {
        attachView(view);
    }

    /**
     * Loads sign totals for one farmId. Code 0 goes to onLoaded; otherwise the server message
     * goes to onFailure.
     */
    public void loadSignTotal(String farmId){
        execute(ApiRequestFactory.querySignTotal(farmId),new ApiSubscriber(){
            public void handleSignTotal(SignTotalBean bean){
                if (bean.getCode() == 0){
                    view.onLoaded(bean);
                }else {
                    view.onFailure(bean.getMsg());
                }
            }

            @Override
            public void onCompleted() {
                // onEmpty depends on completion, not on the bean's contents, so it fires whenever
                // onCompleted runs, whether the reply went to onLoaded or onFailure.
                view.onEmpty();
            }

            @Override
            public void onError(Throwable e) {
                // The error path calls only onFailure; it does not call onEmpty.
                view.onFailure(e.getMessage());
            }

            @Override
            public void onNext(Object object) {
                handleSignTotal((SignTotalBean) object);
            }
        });
    }
}
