/*
 * Callback that receives a PeriodBean on success, or an error message string.
 */
package com.lorleria.gartedex.mvp.callback;

import com.lorleria.gartedex.mvp.model.PeriodBean;

public interface PeriodListView {
    void onSuccess(PeriodBean dto);
    void onError(String error);
}
