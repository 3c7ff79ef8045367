/*
 * Callback that receives an NsjlDetailBean on success, or a warning string instead.
 */
package com.lorleria.gartedex.mvp.callback;

import com.lorleria.gartedex.mvp.model.NsjlDetailBean;

public interface NsjlDetailView {
    void onSuccess(NsjlDetailBean nsjlDetailBean);
    void onWarning(String warning);
}
