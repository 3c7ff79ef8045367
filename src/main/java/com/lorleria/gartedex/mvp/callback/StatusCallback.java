package com.lorleria.gartedex.mvp.callback;

import com.lorleria.gartedex.mvp.model.StatusBean;

/**
 * What StatusPresenter reports back to its screen.
 */
public interface StatusCallback {
    void onLoaded(StatusBean statusBean);
    void onFailure(String msg);
}
