/*
 * Callback that receives a DataCollectionPhotosBean result, a completion signal, or an error
 * message string.
 */
package com.lorleria.gartedex.mvp.callback;

import com.lorleria.gartedex.mvp.model.DataCollectionPhotosBean;

public interface DataCollectionPhotosView {
    void onSuccess(DataCollectionPhotosBean dto);
    void onCompleted();
    void onError(String error);
}
