/*
 * Callback that receives a FieldTagBean on success, or an error message string.
 */
package com.lorleria.gartedex.mvp.callback;

import com.lorleria.gartedex.mvp.model.FieldTagBean;

public interface FieldTagView {
    void onSuccess(FieldTagBean dto);
    void onError(String error);
}
