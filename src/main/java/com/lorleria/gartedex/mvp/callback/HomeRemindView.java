/*
 * Callback that receives a HomeRemindBean on success, or an error message string.
 */
package com.lorleria.gartedex.mvp.callback;

import com.lorleria.gartedex.mvp.model.HomeRemindBean;

public interface HomeRemindView {
    void onSuccess(HomeRemindBean dto);
    void onError(String error);
}
