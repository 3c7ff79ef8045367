package com.lorleria.gartedex.mvp.callback;

import com.lorleria.gartedex.mvp.model.SignInBean;

/**
 * What SignInPresenter reports back to its screen.
 */
public interface SignInCallback {
    void onLoaded(SignInBean signInBean);
    void onFailure(String msg);
}
