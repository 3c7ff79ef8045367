/*
 * Callback that receives a DataCollectionBean result, a completion signal, or an error string.
 */
package com.lorleria.gartedex.mvp.callback;

import com.lorleria.gartedex.mvp.model.DataCollectionBean;

public interface DataCollectionView {
    void onSuccess(DataCollectionBean dto);
    void onCompleted();
    void onError(String error);
}
