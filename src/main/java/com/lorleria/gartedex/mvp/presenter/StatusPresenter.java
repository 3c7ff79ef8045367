/*
 * Fetches a status and hands it to a StatusCallback when its message equals "ok"; otherwise the
 * message goes to onFailure. execute runs the request, and onNext casts the reply to StatusBean.
 */
package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.callback.StatusCallback;
import com.lorleria.gartedex.mvp.model.StatusBean;
import com.gartedex.utils.LogUtils;

import com.lorleria.gartedex.base.ApiSubscriber;

public class StatusPresenter extends NetworkModel<StatusCallback> {

    public StatusPresenter(StatusCallback view) {
        attachView(view);
    }

    public void fetchStatus() {
        execute(ApiRequestFactory.fetchStatus(), new ApiSubscriber() {
            public void handleStatus(StatusBean data){
                if (data.getMsg().equals("ok")){
                    view.onLoaded(data);
                } else {
                    view.onFailure(data.getMsg());
                }
            }
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Request errors are only written to the log under the tag "TAG"; the view gets no
                // callback for them.
                LogUtils.e("TAG","onError: "+e.getMessage());
            }

            @Override
            public void onNext(Object object) {
                handleStatus((StatusBean) object);
            }
        });
    }
}
