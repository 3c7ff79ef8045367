package com.lorleria.gartedex.mvp.callback;

/**
 * What JsonRequestPresenter reports back to its screen.
 */
public interface NotifyCallback {
    void onEmpty();
    void onFailure(String msg);
    void onCancel(String msg);
}
