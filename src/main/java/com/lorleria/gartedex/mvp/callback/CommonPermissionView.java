/*
 * Callback that receives a CommonPermissionBean result, a completion signal, or an error string.
 */
package com.lorleria.gartedex.mvp.callback;

import com.lorleria.gartedex.mvp.model.CommonPermissionBean;

public interface CommonPermissionView {
    void onSuccess(CommonPermissionBean dto);
    void onCompleted();
    void onError(String error);
}
