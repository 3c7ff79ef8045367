/*
 * Callback that receives a PrepayBean, a completion signal, or an error string.
 */
package com.lorleria.gartedex.mvp.callback;

import com.lorleria.gartedex.mvp.model.PrepayBean;

public interface PrepayView {
    void onSuccess(PrepayBean dto);
    void onCompleted();
    void onError(String error);
}
