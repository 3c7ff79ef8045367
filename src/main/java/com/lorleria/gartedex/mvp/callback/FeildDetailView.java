/*
 * Callback that receives a FeildDetailBean result, a completion signal, or an error string.
 */
package com.lorleria.gartedex.mvp.callback;

import com.lorleria.gartedex.mvp.model.FeildDetailBean;

public interface FeildDetailView {
    void onSuccess(FeildDetailBean dto);
    void onCompleted();
    void onError(String error);
}
