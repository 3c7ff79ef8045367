/*
 * Callback that receives a ChukuOneBean, a completion signal, or an error string.
 */
package com.lorleria.gartedex.mvp.callback;

import com.lorleria.gartedex.mvp.model.ChukuOneBean;

public interface ChukuOneView {
    void onSuccess(ChukuOneBean dto);
    void onCompleted();
    void onError(String error);
}
