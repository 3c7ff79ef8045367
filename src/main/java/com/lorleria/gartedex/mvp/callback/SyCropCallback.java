package com.lorleria.gartedex.mvp.callback;

import com.lorleria.gartedex.mvp.model.SyCropBean;

/**
 * What SyCropPresenter reports back to its screen.
 */
public interface SyCropCallback {
    void onLoaded(SyCropBean syCropBean);
    void onEmpty();
    void onFailure(String msg);
}
