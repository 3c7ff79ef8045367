/*
 * Callback that receives a SignOutBean, a completion signal, or an error string.
 */
package com.lorleria.gartedex.mvp.callback;

import com.lorleria.gartedex.mvp.model.SignOutBean;

public interface SignOutView {
    void onSuccess(SignOutBean dto);
    void onCompleted();
    void onError(String error);
}
