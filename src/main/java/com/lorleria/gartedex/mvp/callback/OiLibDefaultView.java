/*
 * Callback that receives an OiLibDefaultBean on success, or an error message string.
 */
package com.lorleria.gartedex.mvp.callback;

import com.lorleria.gartedex.mvp.model.OiLibDefaultBean;

public interface OiLibDefaultView {
    void onSuccess(OiLibDefaultBean dto);
    void onError(String error);
}
