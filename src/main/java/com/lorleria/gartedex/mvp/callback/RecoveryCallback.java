package com.lorleria.gartedex.mvp.callback;

import com.lorleria.gartedex.mvp.model.RecoveryBean;

/**
 * What RecoveryPresenter reports back to its screen.
 */
public interface RecoveryCallback {
    void onLoaded(RecoveryBean recoveryBean);
    void onEmpty();
    void onFailure(String msg);
}
