/*
 * Callback that receives a CropMonitoringBean on success, or an error message string.
 */
package com.lorleria.gartedex.mvp.callback;

import com.lorleria.gartedex.mvp.model.CropMonitoringBean;

public interface CropMonitoringView {
    void onSuccess(CropMonitoringBean dto);
    void onError(String error);
}
