/*
 * Callback that receives a FarmAllLandBean result, a completion signal, or an error string.
 */
package com.lorleria.gartedex.mvp.callback;

import com.lorleria.gartedex.mvp.model.FarmAllLandBean;

public interface FarmAllLandView {
    void onSuccess(FarmAllLandBean dto);
    void onCompleted();
    void onError(String error);
}
