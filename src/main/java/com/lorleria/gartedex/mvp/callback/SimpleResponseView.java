/*
 * Callback that receives an untyped BaseResponse on success, or an error string.
 */
package com.lorleria.gartedex.mvp.callback;

import com.lorleria.gartedex.mvp.model.BaseResponse;

public interface SimpleResponseView {
    void onSuccess(BaseResponse response);

    void onError(String error);
}
