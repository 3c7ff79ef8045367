/*
 * Callback that receives an AddNewResourceBean on success, or an error string.
 */
package com.lorleria.gartedex.mvp.callback;

import com.lorleria.gartedex.mvp.model.AddNewResourceBean;

public interface AddNewResourceView {
    void onSuccess(AddNewResourceBean dto);
    void onError(String error);
}
