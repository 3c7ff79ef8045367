/*
 * Callback that receives a LibCropBean, a completion signal, or an error string.
 */
package com.lorleria.gartedex.mvp.callback;

import com.lorleria.gartedex.mvp.model.LibCropBean;

public interface LibCropView {
    void onSuccess(LibCropBean dto);
    void onCompleted();
    void onError(String error);
}
