/*
 * Callback that receives a FarmProgressBean result, a completion signal, or an error string.
 */
package com.lorleria.gartedex.mvp.callback;

import com.lorleria.gartedex.mvp.model.FarmProgressBean;

public interface FarmProgressView {
    void onSuccess(FarmProgressBean dto);
    void onCompleted();
    void onError(String error);
}
