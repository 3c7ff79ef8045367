/*
 * Callback that receives an untyped BaseResponse on success, or an error message string.
 */
package com.lorleria.gartedex.mvp.callback;

import com.lorleria.gartedex.mvp.model.BaseResponse;

/**
 * 只有一个onsuccess和onerr的接口
 */

public interface GenericResponseView {
    void onSuccess(BaseResponse response);

    void onError(String error);
}
