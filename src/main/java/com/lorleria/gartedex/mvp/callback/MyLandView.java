/*
 * Callback that receives a MyLandBean, a completion signal, or an error string.
 */
package com.lorleria.gartedex.mvp.callback;

import com.lorleria.gartedex.mvp.model.MyLandBean;

public interface MyLandView {
    void onSuccess(MyLandBean dto);
    void onCompleted();
    void onError(String error);
}
