/*
 * Callback that receives a BaseResponse wrapping a LoginResult on success, or separate error and
 * warning strings.
 */
package com.lorleria.gartedex.mvp.callback;

import com.lorleria.gartedex.mvp.model.BaseResponse;
import com.lorleria.gartedex.mvp.model.LoginResult;

public interface LoginView {
    void onSuccess(BaseResponse<LoginResult> response);

    void onError(String error);

    void onWarning(String warning);
}
