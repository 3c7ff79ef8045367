package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.ApiSubscriber;
import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.callback.ResponseOnlyView;
import com.lorleria.gartedex.mvp.model.BaseResponse;

import java.util.Map;

/**
 * Asks the server to push a work order notice to a user (/work/push/work). Results come back
 * through onSuccess3 and onError4 of the ResponseOnlyView.
 */
public class PushNoticePresenter extends NetworkModel<ResponseOnlyView> {

    public PushNoticePresenter(ResponseOnlyView view) {
        attachView(view);
    }

    /**
     * @param params userId, workId, workType, type and execUserId, sent unchanged
     */
    public void sendNotice(Map<String, String> params) {
        execute(apiService.isPushWork(params), new ApiSubscriber<BaseResponse>() {
            @Override
            public void handleResponse(BaseResponse response) {
                if (response.getCode() == 0) {
                    view.onSuccess3(response);
                } else {
                    view.onError4(response.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                view.onError4(e.getMessage());
            }

            @Override
            public void onCompleted() {
            }
        });
    }
}
