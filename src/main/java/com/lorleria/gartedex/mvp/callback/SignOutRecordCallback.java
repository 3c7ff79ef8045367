package com.lorleria.gartedex.mvp.callback;

import com.lorleria.gartedex.mvp.model.SignOutBean;

/**
 * What SaveAlertPresenter, SignOutPresenter2 and SignOutPresenter3 report back to their screens.
 */
public interface SignOutRecordCallback {
    void onLoaded(SignOutBean signOutBean);
    void onFailure(String msg);
}
