/*
 * Callback that receives a LandBean on success, or a warning string through onWarning.
 */
package com.lorleria.gartedex.mvp.callback;

import com.lorleria.gartedex.mvp.model.LandBean;

public interface LandView {
    void onSuccess(LandBean response);

    void onWarning(String error);
}
