package com.lorleria.gartedex.mvp.callback;

import com.lorleria.gartedex.mvp.model.RemindBean;

/**
 * What RemindPresenter reports back to its screen.
 */
public interface RemindCallback {
    void onLoaded(RemindBean remindBean);
    void onFailure(String msg);
}
