/*
 * Callback that receives a KuCunNumBean, a completion signal, or an error string.
 */
package com.lorleria.gartedex.mvp.callback;

import com.lorleria.gartedex.mvp.model.KuCunNumBean;

public interface KuCunNumView {
    void onSuccess(KuCunNumBean dto);
    void onCompleted();
    void onError(String error);
}
