/*
 * Callback that receives a raw BaseResponse, a completion signal, or an error message string.
 */
package com.lorleria.gartedex.mvp.callback;

import com.lorleria.gartedex.mvp.model.BaseResponse;

public interface BaseResponseView {
    void onSuccess(BaseResponse response);
    void onCompleted();
    void onError(String error);
}
