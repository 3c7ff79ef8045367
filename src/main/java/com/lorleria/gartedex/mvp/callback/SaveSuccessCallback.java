package com.lorleria.gartedex.mvp.callback;

import com.lorleria.gartedex.mvp.model.SaveSuccessBean;

/**
 * What SaveSuccessPresenter reports back to its screen.
 */
public interface SaveSuccessCallback {
    void onLoaded(SaveSuccessBean saveSuccessBean);
    void onEmpty();
    void onFailure(String msg);
}
