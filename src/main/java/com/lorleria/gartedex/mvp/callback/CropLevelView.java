/*
 * Callback that receives a CropLevelBean, a completion signal, or an error string.
 */
package com.lorleria.gartedex.mvp.callback;

import com.lorleria.gartedex.mvp.model.CropLevelBean;

public interface CropLevelView {
    void onSuccess(CropLevelBean dto);
    void onCompleted();
    void onError(String error);
}
