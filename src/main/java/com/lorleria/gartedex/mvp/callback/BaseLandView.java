/*
 * Callback that receives a BaseLandBean, a completion signal, or an error string.
 */
package com.lorleria.gartedex.mvp.callback;

import com.lorleria.gartedex.mvp.model.BaseLandBean;

public interface BaseLandView {
    void onSuccess(BaseLandBean dto);
    void onCompleted();
    void onError(String error);
}
