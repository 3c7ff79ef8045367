/*
 * Callback that receives a CropGrawCropDataBean result, a completion signal, or an error string.
 */
package com.lorleria.gartedex.mvp.callback;

import com.lorleria.gartedex.mvp.model.CropGrawCropDataBean;

public interface CropGrawCropDataView {
    void onSuccess(CropGrawCropDataBean dto);
    void onCompleted();
    void onError(String error);
}
