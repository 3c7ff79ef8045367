/*
 * Callback that receives a BaseResponse wrapping a PushBean, a completion signal, or an error
 * message string.
 */
package com.lorleria.gartedex.mvp.callback;

import com.lorleria.gartedex.mvp.model.BaseResponse;
import com.lorleria.gartedex.mvp.model.PushBean;

public interface PushDetailView {
    void onSuccess(BaseResponse<PushBean> response);
    void onCompleted();
    void onError(String error);
}
