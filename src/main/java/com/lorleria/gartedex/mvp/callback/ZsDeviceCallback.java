package com.lorleria.gartedex.mvp.callback;

import com.lorleria.gartedex.mvp.model.ZsDeviceBean;

/**
 * What ZsDevicePresenter reports back to its screen.
 */
public interface ZsDeviceCallback {
    void onLoaded(ZsDeviceBean zsDeviceBean);
    void onEmpty();
    void onFailure(String msg);
}
