package com.lorleria.gartedex.mvp.callback;

import com.lorleria.gartedex.mvp.model.SignOutBean;

/**
 * What DeviceManagePresenter and SignOutStatusPresenter report back to their screens.
 */
public interface SignOutLogCallback {
    void onLoaded(SignOutBean signOutBean);
    void onFailure(String msg);
}
