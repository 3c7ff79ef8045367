/*
 * Callback that receives a GetPeriodBean on success, or an error message string.
 */
package com.lorleria.gartedex.mvp.callback;

import com.lorleria.gartedex.mvp.model.GetPeriodBean;

public interface GetPeriodView {
    void onSuccess(GetPeriodBean dto);
    void onError(String error);
}
