/*
 * Callback that receives an untyped BaseResponse on success, or separate error and warning
 * strings.
 */
package com.lorleria.gartedex.mvp.callback;

import com.lorleria.gartedex.mvp.model.BaseResponse;

public interface ResponseWarningView {
    void onSuccess(BaseResponse response);

    void onError(String error);

    void onWarning(String warning);
}
