package com.lorleria.gartedex.mvp.callback;

import com.lorleria.gartedex.mvp.model.RecoveryOiLIbListBean;

/**
 * What RecoveryOilLibListPresenter reports back to its screen.
 */
public interface RecoveryOilLibListCallback {
    void onLoaded(RecoveryOiLIbListBean recoveryOiLIbListBean);
    void onFailure(String msg);
}
