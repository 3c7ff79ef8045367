/*
 * Callback that receives a LivePathBean, a completion signal, or an error string.
 */
package com.lorleria.gartedex.mvp.callback;

import com.lorleria.gartedex.mvp.model.LivePathBean;

public interface LivePathView {
    void onSuccess(LivePathBean dto);
    void onCompleted();
    void onError(String error);
}
