/*
 * Callback that receives a DataCollectionBeanBackBean result, a completion signal, or an error
 * message string.
 */
package com.lorleria.gartedex.mvp.callback;

import com.lorleria.gartedex.mvp.model.DataCollectionBeanBackBean;

public interface DataCollectionBackView {
    void onSuccess(DataCollectionBeanBackBean dto);
    void onCompleted();
    void onError(String error);
}
