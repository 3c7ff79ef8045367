/*
 * Callback that receives an OnlineBean on success, or an error message string.
 */
package com.lorleria.gartedex.mvp.callback;

import com.lorleria.gartedex.mvp.model.OnlineBean;

public interface OnlineView {
    void onSuccess(OnlineBean dto);
    void onError(String error);
}
