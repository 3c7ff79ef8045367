/*
 * Callback that receives a ProfitBackBean result, a completion signal, or an error string.
 */
package com.lorleria.gartedex.mvp.callback;

import com.lorleria.gartedex.mvp.model.ProfitBackBean;

public interface ProfitBackView {
    void onSuccess(ProfitBackBean dto);
    void onCompleted();
    void onError(String error);
}
