package com.lorleria.gartedex.mvp.callback;

import com.lorleria.gartedex.mvp.model.SetAlertBean;

/**
 * What SetAlertPresenter reports back to its screen.
 */
public interface SetAlertCallback {
    void onLoaded(SetAlertBean setAlertBean);
    void onEmpty();
    void onFailure(String msg);
}
