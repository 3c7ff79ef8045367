/*
 * Callback that receives a PlaninListBean on success, or an error string through onError2.
 */
package com.lorleria.gartedex.mvp.callback;

import com.lorleria.gartedex.mvp.model.PlaninListBean;

public interface PlaninListView {
    void onSuccess(PlaninListBean dto);
    void onError2(String error);
}
