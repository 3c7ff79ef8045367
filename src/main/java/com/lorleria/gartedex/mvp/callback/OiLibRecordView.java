/*
 * Callback that receives an OiLibRecordBean result, a completion signal, or an error string.
 */
package com.lorleria.gartedex.mvp.callback;

import com.lorleria.gartedex.mvp.model.OiLibRecordBean;

public interface OiLibRecordView {
    void onSuccess(OiLibRecordBean dto);
    void onCompleted();
    void onError(String error);
}
