/*
 * Callback that receives a BaseResponse wrapping one ProcessDetailBean on success, or an error
 * message string.
 */
package com.lorleria.gartedex.mvp.callback;

import com.lorleria.gartedex.mvp.model.BaseResponse;
import com.lorleria.gartedex.mvp.model.ProcessDetailBean;

public interface ProcessDetailView {
    void onSuccess(BaseResponse<ProcessDetailBean> response);
    void onError(String error);
}
