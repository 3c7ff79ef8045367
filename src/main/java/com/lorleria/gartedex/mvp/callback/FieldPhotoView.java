/*
 * Callback that receives a FieldPhotoBean result, a completion signal, or an error string.
 */
package com.lorleria.gartedex.mvp.callback;

import com.lorleria.gartedex.mvp.model.FieldPhotoBean;

public interface FieldPhotoView {
    void onSuccess(FieldPhotoBean dto);
    void onCompleted();
    void onError(String error);
}
