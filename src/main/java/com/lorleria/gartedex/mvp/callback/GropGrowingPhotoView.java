/*
 * Callback that receives a GropGrowingPhotoBean result, a completion signal, or an error string.
 */
package com.lorleria.gartedex.mvp.callback;

import com.lorleria.gartedex.mvp.model.GropGrowingPhotoBean;

public interface GropGrowingPhotoView {
    void onSuccess(GropGrowingPhotoBean dto);
    void onCompleted();
    void onError(String error);
}
