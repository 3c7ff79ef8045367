/*
 * Callback that receives an IfIotBean on success, or an error message string.
 */
package com.lorleria.gartedex.mvp.callback;

import com.lorleria.gartedex.mvp.model.IfIotBean;

public interface IfIotView {
    void onSuccess(IfIotBean dto);
    void onError(String error);
}
