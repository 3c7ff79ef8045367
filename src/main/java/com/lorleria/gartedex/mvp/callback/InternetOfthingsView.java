/*
 * Callback that receives an InternetOfthingsBean result, a completion signal, or an error string.
 */
package com.lorleria.gartedex.mvp.callback;

import com.lorleria.gartedex.mvp.model.InternetOfthingsBean;

public interface InternetOfthingsView {
    void onSuccess(InternetOfthingsBean dto);
    void onCompleted();
    void onError(String error);
}
