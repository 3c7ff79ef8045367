/*
 * Callback that receives a CropgetResourceBean on success, or an error message string.
 */
package com.lorleria.gartedex.mvp.callback;

import com.lorleria.gartedex.mvp.model.CropgetResourceBean;

public interface CropResourceView {
    void onSuccess(CropgetResourceBean dto);
    void onError(String error);
}
