/*
 * Callback that receives a CodeBean on success, or an error message string.
 */
package com.lorleria.gartedex.mvp.callback;

import com.lorleria.gartedex.mvp.model.CodeBean;

public interface CodeView {
    void onSuccess(CodeBean dto);
    void onError(String error);
}
