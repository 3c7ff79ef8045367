package com.lorleria.gartedex.mvp.callback;

import com.lorleria.gartedex.mvp.model.RecoveryOiLibNumBean;

/**
 * What RecoveryOilLibNumPresenter reports back to its screen.
 */
public interface RecoveryOilLibNumCallback {
    void onLoaded(RecoveryOiLibNumBean recoveryOiLibNumBean);
    void onEmpty();
    void onFailure(String msg);
}
