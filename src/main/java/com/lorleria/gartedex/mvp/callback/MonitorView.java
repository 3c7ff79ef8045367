/*
 * Callback that receives a MonitorBean, a completion signal, or an error string.
 */
package com.lorleria.gartedex.mvp.callback;

import com.lorleria.gartedex.mvp.model.MonitorBean;

public interface MonitorView {
    void onSuccess(MonitorBean dto);
    void onCompleted();
    void onError(String error);
}
