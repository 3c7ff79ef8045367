/*
 * Sends a parameter map to the factory's queryProcess call and delivers the typed list response to
 * a QueryProcessCallback. The observable goes to execute with an inline subscriber. onNext hands
 * each BaseResponse of QueryProcessBean items to handleResult, and a stream error passes its
 * message to onFailure. onCompleted does nothing, so the view hears only about results and errors.
 */
package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.ApiSubscriber;
import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.callback.QueryProcessCallback;
import com.lorleria.gartedex.mvp.model.BaseResponse;
import com.lorleria.gartedex.mvp.model.QueryProcessBean;

import java.util.List;
import java.util.Map;

import rx.Observable;

public class QueryProcessPresenter extends NetworkModel<QueryProcessCallback> {


    public QueryProcessPresenter(QueryProcessCallback view) {
        this.attachView(view);
    }

    public void queryProcess(Map<String, String> params) {
        Observable<BaseResponse<List<QueryProcessBean>>> observable = ApiRequestFactory.queryProcess(params);
        execute(observable, new ApiSubscriber<BaseResponse<List<QueryProcessBean>>>() {
            public void handleResult(BaseResponse<List<QueryProcessBean>> result) {
                if (!isViewAttached()) {
                    return;
                }
                // After the attach check, code 0 forwards the response unchanged to onResult,
                // which leaves the view to read the list. Any other code, such as 401, forwards
                // getMsg to onFailure.
                if (result.getCode() == 0) {
                    view.onResult(result);
                } else {
                    view.onFailure(result.getMsg());
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                view.onFailure(throwable.getMessage());
            }

            @Override
            public void onNext(BaseResponse<List<QueryProcessBean>> result) {
                handleResult(result);
            }
        });
    }
}
