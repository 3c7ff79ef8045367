package com.lorleria.gartedex.mvp.callback;

import com.lorleria.gartedex.mvp.model.AdvBean;

/**
 * What AdvPresenter reports back to its screen.
 */
public interface AdvCallback {
    void onLoaded(AdvBean advBean);
    void onFailure(String msg);
}
