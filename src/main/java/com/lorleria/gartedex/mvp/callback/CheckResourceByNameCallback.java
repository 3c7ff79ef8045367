package com.lorleria.gartedex.mvp.callback;

import com.lorleria.gartedex.mvp.model.CheckResourceByNameBean;

/**
 * What CheckResourceNamePresenter reports back to its screen.
 */
public interface CheckResourceByNameCallback {
    void onLoaded(CheckResourceByNameBean checkResourceByNameBean);
    void onFailure(String msg);
}
