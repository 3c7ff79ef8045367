/*
 * Callback that receives a LandChooseBean on success, or an error message string.
 */
package com.lorleria.gartedex.mvp.callback;

import com.lorleria.gartedex.mvp.model.LandChooseBean;

public interface LandChooseView {
    void onSuccess(LandChooseBean dto);
    void onError(String error);
}
