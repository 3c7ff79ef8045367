/*
 * Callback that receives a NewMontiorBean result, a completion signal, or an error string.
 */
package com.lorleria.gartedex.mvp.callback;

import com.lorleria.gartedex.mvp.model.NewMontiorBean;

public interface NewMonitorView {
    void onSuccess(NewMontiorBean dto);
    void onCompleted();
    void onError(String error);
}
