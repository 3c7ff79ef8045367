/*
 * Callback that receives a CropGrowingLandBean result, a completion signal, or an error string.
 */
package com.lorleria.gartedex.mvp.callback;

import com.lorleria.gartedex.mvp.model.CropGrowingLandBean;

public interface CropGrowingLandView {
    void onSuccess(CropGrowingLandBean dto);
    void onCompleted();
    void onError(String error);
}
