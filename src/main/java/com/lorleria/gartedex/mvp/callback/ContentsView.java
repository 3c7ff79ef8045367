/*
 * Callback that receives a ContentsBean on success, or an error message string.
 */
package com.lorleria.gartedex.mvp.callback;

import com.lorleria.gartedex.mvp.model.ContentsBean;

public interface ContentsView {
    void onSuccess(ContentsBean dto);
    void onError(String error);
}
