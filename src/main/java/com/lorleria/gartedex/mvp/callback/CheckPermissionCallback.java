package com.lorleria.gartedex.mvp.callback;

import com.lorleria.gartedex.mvp.model.CheckPermissionBean;

/**
 * What CheckPermissionPresenter reports back to its screen.
 */
public interface CheckPermissionCallback {
    void onLoaded(CheckPermissionBean checkPermissionBean);
    void onFailure(String msg);
}
