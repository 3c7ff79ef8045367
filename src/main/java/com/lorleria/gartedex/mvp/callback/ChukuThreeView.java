/*
 * Callback that receives a ChukuThreeBean result, a completion signal, or an error string.
 */
package com.lorleria.gartedex.mvp.callback;

import com.lorleria.gartedex.mvp.model.ChukuThreeBean;

public interface ChukuThreeView {
    void onSuccess(ChukuThreeBean dto);
    void onCompleted();
    void onError(String error);
}
