/*
 * Callback that receives an untyped BaseResponse through onSuccess3, or an error string through
 * onError4.
 */
package com.lorleria.gartedex.mvp.callback;

import com.lorleria.gartedex.mvp.model.BaseResponse;

/**
 *
 * 只有一个onSuccess和onError的接口
 */

public interface ResponseOnlyView {
    void onSuccess3(BaseResponse response);

    void onError4(String error);
}
