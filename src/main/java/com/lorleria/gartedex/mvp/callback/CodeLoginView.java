/*
 * Callback that receives a CodeLoginBean on success, or an error message string.
 */
package com.lorleria.gartedex.mvp.callback;

import com.lorleria.gartedex.mvp.model.CodeLoginBean;

public interface CodeLoginView {
    void onSuccess(CodeLoginBean dto);
    void onError(String error);
}
