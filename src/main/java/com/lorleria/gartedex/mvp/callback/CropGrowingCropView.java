/*
 * Callback that receives a CropGrowingCropBean result, a completion signal, or an error string.
 */
package com.lorleria.gartedex.mvp.callback;

import com.lorleria.gartedex.mvp.model.CropGrowingCropBean;

public interface CropGrowingCropView {
    void onSuccess(CropGrowingCropBean dto);
    void onCompleted();
    void onError(String error);
}
