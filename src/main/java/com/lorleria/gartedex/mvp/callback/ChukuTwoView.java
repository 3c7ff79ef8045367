/*
 * Callback that receives a ChukuTwoBean, a completion signal, or an error string.
 */
package com.lorleria.gartedex.mvp.callback;

import com.lorleria.gartedex.mvp.model.ChukuTwoBean;

public interface ChukuTwoView {
    void onSuccess(ChukuTwoBean dto);
    void onCompleted();
    void onError(String error);
}
