package com.lorleria.gartedex.mvp.callback;

import com.lorleria.gartedex.mvp.model.SaoMiaoResultBean;

/**
 * What ScanResultPresenter reports back to its screen.
 */
public interface SaoMiaoResultCallback {
    void onLoaded(SaoMiaoResultBean saoMiaoResultBean);
    void onEmpty();
    void onFailure(String msg);
}
