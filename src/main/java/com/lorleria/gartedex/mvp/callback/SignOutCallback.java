package com.lorleria.gartedex.mvp.callback;

import com.lorleria.gartedex.mvp.model.SignOutBean;

/**
 * What SignOutPresenter4 reports back to its screen.
 */
public interface SignOutCallback {
    void onLoaded(SignOutBean signOutBean);
    void onEmpty();
    void onFailure(String msg);
}
