package com.lorleria.gartedex.mvp.callback;

/**
 * What JsonPresenter2 reports back to its screen.
 */
public interface MessageCallback {
    void onEmpty();
    void onFailure(String msg);
    void onCancel(String msg);
}
