package com.lorleria.gartedex.mvp.callback;

import com.lorleria.gartedex.mvp.model.CheckResourceFromIDBean;

/**
 * What CheckResourceIdPresenter reports back to its screen.
 */
public interface CheckResourceFromIDCallback {
    void onLoaded(CheckResourceFromIDBean checkResourceFromIDBean);
    void onFailure(String msg);
}
