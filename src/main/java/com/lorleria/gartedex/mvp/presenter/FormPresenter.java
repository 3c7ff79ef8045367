/*
 * Submits a map of form parameters, turned into a request by ApiRequestFactory.submitForm, and
 * reports the result to a SimpleResponseView. The subscriber casts each value to BaseResponse. A
 * non-zero code reaches onError only while the view is attached. Code 0 reaches onSuccess with no
 * attachment check.
 */
package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.ApiSubscriber;
import java.util.Map;

import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.callback.SimpleResponseView;
import com.lorleria.gartedex.mvp.model.BaseResponse;

public class FormPresenter extends NetworkModel<SimpleResponseView> {

    public FormPresenter(SimpleResponseView view) {
        attachView(view);
    }

    public void submitForm(Map<String, String> formParams){
        execute(ApiRequestFactory.submitForm(formParams), new ApiSubscriber() {

            public void handleFormResponse(BaseResponse objectBaseResponse) {
                if(objectBaseResponse.getCode() != 0 && isViewAttached()){
                    view.onError(objectBaseResponse.getMsg());
                }else if(objectBaseResponse.getCode() == 0) {
                    view.onSuccess(objectBaseResponse);
                }

            }

            // Left empty, so the view gets no completion callback and must treat onSuccess or
            // onError as the end of the call.
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                view.onError(e.getMessage());
            }

            @Override
            public void onNext(Object o) {
                handleFormResponse((BaseResponse) o);
            }
        });
    }

}
