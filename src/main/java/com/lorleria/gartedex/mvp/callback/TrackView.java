/*
 * Callback that receives a TrackBean, a completion signal, or an error string.
 */
package com.lorleria.gartedex.mvp.callback;

import com.lorleria.gartedex.mvp.model.TrackBean;

public interface TrackView {
    void onSuccess(TrackBean dto);
    void onCompleted();
    void onError(String error);
}
