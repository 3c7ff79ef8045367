package com.lorleria.gartedex.mvp.callback;

import com.lorleria.gartedex.mvp.model.ChooseCropBean;

/**
 * What ChooseCropPresenter reports back to its screen.
 */
public interface ChooseCropCallback {
    void onLoaded(ChooseCropBean chooseCropBean);
    void onFailure(String msg);
}
