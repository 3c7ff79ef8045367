/*
 * Passes a map of parameters to ApiRequestFactory.getNsjlDetail and reports to an NsjlDetailView.
 * The handler casts each value to NsjlDetailBean and drops it when the view is detached. A
 * non-zero code goes to onWarning with the bean's message. Thrown errors also go to onWarning, so
 * this presenter never calls the view's onError. Completion is ignored.
 */
package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.ApiSubscriber;
import java.util.Map;

import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.callback.NsjlDetailView;
import com.lorleria.gartedex.mvp.model.NsjlDetailBean;

public class NsjlDetailPresenter extends NetworkModel<NsjlDetailView> {

    public NsjlDetailPresenter(NsjlDetailView view) {
        attachView(view);
    }

    public void loadNsjlDetail(Map<String, String> params){
        execute(ApiRequestFactory.getNsjlDetail(params), new ApiSubscriber() {

            private void handleNsjlDetail(NsjlDetailBean objectBaseResponse) {
                // A response with code 0 reaches onSuccess while the view is attached.
                if(!isViewAttached()){
                    return;
                }
                // Any non-zero code, such as 1, takes this branch.
                if(objectBaseResponse.getCode() !=0){
                    view.onWarning(objectBaseResponse.getMsg());
                }else {
                    view.onSuccess(objectBaseResponse);
                }
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // getMessage may be null, so onWarning can receive null.
                view.onWarning(e.getMessage());
            }

            @Override
            public void onNext(Object o) {
                handleNsjlDetail((NsjlDetailBean) o);
            }
        });
    }

}
