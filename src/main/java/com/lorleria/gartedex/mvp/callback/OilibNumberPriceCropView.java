/*
 * Callback that receives an OilibNumberPriceCrop result, a completion signal, or an error message
 * string.
 */
package com.lorleria.gartedex.mvp.callback;

import com.lorleria.gartedex.mvp.model.OilibNumberPriceCrop;

public interface OilibNumberPriceCropView {
    void onSuccess(OilibNumberPriceCrop dto);
    void onCompleted();
    void onError(String error);
}
