/*
 * Callback that receives a NoticeListBean on success, or an error message string.
 */
package com.lorleria.gartedex.mvp.callback;

import com.lorleria.gartedex.mvp.model.NoticeListBean;

public interface NoticeListView {
    void onSuccess(NoticeListBean bean);
    void onError(String error);
}
