package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.ApiSubscriber;
import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.callback.ApiResponseCallback;
import com.lorleria.gartedex.mvp.model.BaseResponse;

/**
 * Records one use of a function: BaseActivity.submitRecord sends its code to the open click
 * counter /workapp/open/md/md_click.
 */
public class RecordPresenter extends NetworkModel<ApiResponseCallback> {

    public RecordPresenter(ApiResponseCallback view) {
        attachView(view);
    }

    /**
     * record is the usage code, sent unchanged.
     */
    public void submitRecord(String record) {
        execute(apiService.isOpenMdClick(record), new ApiSubscriber<BaseResponse>() {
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
