/*
 * Callback that receives an OiLibChangeRecordBean result, a completion signal, or an error string.
 */
package com.lorleria.gartedex.mvp.callback;

import com.lorleria.gartedex.mvp.model.OiLibChangeRecordBean;

public interface OiLibChangeRecordView {
    void onSuccess(OiLibChangeRecordBean dto);
    void onCompleted();
    void onError(String error);
}
