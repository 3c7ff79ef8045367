/*
 * Loads work progress with no parameters and delivers it to the WorkProgressEmptyCallback attached
 * at construction. The reply is cast to WorkProgressEmptyBean. Code 0 reaches onLoaded, and a
 * non-zero code or a thrown error sends text to onFailure.
 */
package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.ApiSubscriber;
import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.callback.WorkProgressEmptyCallback;
import com.lorleria.gartedex.mvp.model.WorkProgressEmptyBean;

public class WorkProgressPresenter extends NetworkModel<WorkProgressEmptyCallback> {

    public WorkProgressPresenter(WorkProgressEmptyCallback view) {
        attachView(view);
    }

    public void loadWorkProgress() {
        execute(ApiRequestFactory.getWorkProgress(), new ApiSubscriber() {
            @Override
            public void onNext(Object object) {
                WorkProgressEmptyBean bean = (WorkProgressEmptyBean) object;
                if (bean.getCode() == 0) {
                    view.onLoaded(bean);
                } else {
                    view.onFailure(bean.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                view.onFailure(e.getMessage());
            }

            // onEmpty follows completion in every case, so it arrives after onLoaded as well as
            // after a non-zero code.
            @Override
            public void onCompleted() {
                view.onEmpty();
            }
        });
    }

}
