/*
 * Fetches the full work list with a caller-supplied parameter map and reports to a
 * WorkAllListCallback. The anonymous Subscriber treats each emitted BaseResponse wrapping a list
 * of WorkAllListBean as a success when its code is 0 and passes it to onResult. Otherwise it sends
 * the message to onFailure, and thrown errors also reach onFailure.
 */
package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.model.BaseResponse;
import com.lorleria.gartedex.mvp.model.WorkAllListBean;
import com.lorleria.gartedex.mvp.callback.WorkAllListCallback;

import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;

public class WorkAllListPresenter extends NetworkModel<WorkAllListCallback> {
    public WorkAllListPresenter(WorkAllListCallback mvpView) {
        super();
        attachView(mvpView);
    }

    public void requestWorkAllList(Map params) {
        Observable apiObservable = ApiRequestFactory.getWorkAllList(params);

        execute(apiObservable, new Subscriber() {
            public void handleResponse(BaseResponse<List<WorkAllListBean>> baseResponse) {
                if (baseResponse.getCode() == 0) {
                    view.onResult(baseResponse);
                } else {
                    view.onFailure(baseResponse.getMsg());
                }
            }

            // Completion is ignored, so onResult or onFailure is the only signal the view gets.
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                view.onFailure(e.getMessage());
            }

            @Override
            public void onNext(Object o) {
                handleResponse((BaseResponse) o);
            }
        });
    }
}
