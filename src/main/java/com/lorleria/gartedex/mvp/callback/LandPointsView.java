/*
 * Callback that receives a LandPointsBean result, a completion signal, or an error string.
 */
package com.lorleria.gartedex.mvp.callback;

import com.lorleria.gartedex.mvp.model.LandPointsBean;

public interface LandPointsView {
    void onSuccess(LandPointsBean dto);
    void onCompleted();
    void onError(String error);
}
