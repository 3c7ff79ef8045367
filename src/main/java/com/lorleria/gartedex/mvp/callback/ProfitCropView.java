/*
 * Callback that receives a ProfitCropBean result, a completion signal, or an error string.
 */
package com.lorleria.gartedex.mvp.callback;

import com.lorleria.gartedex.mvp.model.ProfitCropBean;

public interface ProfitCropView {
    void onSuccess(ProfitCropBean dto);
    void onCompleted();
    void onError(String error);
}
