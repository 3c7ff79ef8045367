package com.lorleria.gartedex.mvp.callback;

import com.lorleria.gartedex.mvp.model.SignTotalBean;

/**
 * What SignTotalPresenter reports back to its screen.
 */
public interface SignTotalCallback {
    void onLoaded(SignTotalBean signTotalBean);
    void onEmpty();
    void onFailure(String msg);
}
