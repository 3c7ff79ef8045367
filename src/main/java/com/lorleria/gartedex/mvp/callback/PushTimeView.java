/*
 * Callback that receives a BaseResponse wrapping a PushBean on success, or an error message
 * string.
 */
package com.lorleria.gartedex.mvp.callback;

import com.lorleria.gartedex.mvp.model.BaseResponse;
import com.lorleria.gartedex.mvp.model.PushBean;

public interface PushTimeView {
    void onSuccess(BaseResponse<PushBean> response);
    void onError(String error);
}
