/*
 * Callback that receives a ComeOrOutDetailBean result, a completion signal, or an error string.
 */
package com.lorleria.gartedex.mvp.callback;

import com.lorleria.gartedex.mvp.model.ComeOrOutDetailBean;

public interface ComeOrOutDetailView {
    void onSuccess(ComeOrOutDetailBean dto);
    void onCompleted();
    void onError(String error);
}
