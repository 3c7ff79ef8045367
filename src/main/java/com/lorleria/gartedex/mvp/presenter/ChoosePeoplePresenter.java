/*
 * Fetches a list of ChoosePeopleBean entries for a request body and reports the outcome to a
 * ChoosePeopleView. The constructor attaches the view. fetchChoosePeople hands the
 * isPlaninChoosePeople request to execute with an inline subscriber. Its onNext routes each
 * response through handleResponse, which turns a code of 0 into onSuccess and any other code into
 * onError with the server message.
 */
package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.ApiSubscriber;
import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.callback.ChoosePeopleView;
import com.lorleria.gartedex.mvp.model.BaseResponse;
import com.lorleria.gartedex.mvp.model.ChoosePeopleBean;

import java.util.List;
import java.util.Map;

public class ChoosePeoplePresenter extends NetworkModel<ChoosePeopleView> {
    public ChoosePeoplePresenter(ChoosePeopleView callback) {
        attachView(callback);
    }

    public void fetchChoosePeople(Map<String, String> body) {
        execute(apiService.isPlaninChoosePeople(body), new ApiSubscriber<BaseResponse<List<ChoosePeopleBean>>>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                view.onError(e.getMessage());
            }

            @Override
            public void onNext(BaseResponse<List<ChoosePeopleBean>> planingBean) {
                handleResponse(planingBean);
            }

            @Override
            public void handleResponse(BaseResponse<List<ChoosePeopleBean>> planingBean) {
                // When no view is attached, the response is dropped silently, so neither onSuccess
                // nor onError runs for it.
                if (!isViewAttached()) {
                    return;
                }
                if (planingBean.getCode() == 0) {
                    view.onSuccess(planingBean);

                } else {
                    view.onError(planingBean.getMsg());
                }
            }
        });
    }
}
