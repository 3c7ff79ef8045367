/*
 * Callback that receives a LibDetailBean, a completion signal, or an error string.
 */
package com.lorleria.gartedex.mvp.callback;

import com.lorleria.gartedex.mvp.model.LibDetailBean;

public interface LibDetailView {
    void onSuccess(LibDetailBean dto);
    void onCompleted();
    void onError(String error);
}
