package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.ApiSubscriber;
import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.callback.ApiResponseCallback;
import com.lorleria.gartedex.mvp.model.BaseResponse;

/**
 * Reports how long a screen or page was used: BaseActivity.submitTime sends the usage code and
 * the seconds spent to /workapp/md/md_keep.
 */
public class SubmitTimePresenter extends NetworkModel<ApiResponseCallback> {

    public SubmitTimePresenter(ApiResponseCallback view) {
        attachView(view);
    }

    /**
     * name is the usage code (e.g. "ZWJC-DQZT"), time the seconds as text; both go unchanged.
     */
    public void submitTime(String name, String time) {
        execute(apiService.isMdKeep(name, time), new ApiSubscriber<BaseResponse>() {
            @Override
            public void handleResponse(BaseResponse response) {
                // Only code 0 reaches onResult; any other code goes to onFailure with its message.
                if (response.getCode() == 0) {
                    view.onResult(response);
                } else {
                    view.onFailure(response.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                view.onFailure(e.getMessage());
            }

            @Override
            public void onCompleted() {
            }
        });
    }
}
