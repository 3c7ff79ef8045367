/*
 * Callback that receives a CropGrawEnvirDataBean result, a completion signal, or an error string.
 */
package com.lorleria.gartedex.mvp.callback;

import com.lorleria.gartedex.mvp.model.CropGrawEnvirDataBean;

public interface CropGrawEnvirDataView {
    void onSuccess(CropGrawEnvirDataBean dto);
    void onCompleted();
    void onError(String error);
}
