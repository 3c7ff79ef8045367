/*
 * Requests the add-new-resource data with a fixed Chinese label and turns each reply into an
 * onSuccess or onError call on the attached view, depending on the bean's code.
 */
package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.ApiSubscriber;
import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.callback.AddNewResourceView;
import com.lorleria.gartedex.mvp.model.AddNewResourceBean;

public class AddNewResourcePresenter extends NetworkModel<AddNewResourceView> {


    public AddNewResourcePresenter(AddNewResourceView view) {
        attachView(view);
    }

    public void load() {
        // The label is a constant, so every call to load sends the same request.
        execute(ApiRequestFactory.loadAddNewResource("资源"), new ApiSubscriber<AddNewResourceBean>() {
            // Completion is ignored here, so the view gets no onCompleted signal from this
            // request.
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                view.onError(e.getMessage());
            }

            @Override
            public void onNext(AddNewResourceBean data) {
                handleResult(data);
            }

            private void handleResult(AddNewResourceBean bean) {
                // Only code 0 counts as success; for example code 5 sends that bean's msg to
                // onError instead.
                if (bean.getCode() == 0) {
                    view.onSuccess(bean);

                } else {
                    view.onError(bean.getMsg());
                }
            }
        });
    }
}
