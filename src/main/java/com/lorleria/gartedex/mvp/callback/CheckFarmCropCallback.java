package com.lorleria.gartedex.mvp.callback;

import com.lorleria.gartedex.mvp.model.CheckFarmCropBean;

/**
 * What CheckFarmCropPresenter reports back to its screen.
 */
public interface CheckFarmCropCallback {
    void onLoaded(CheckFarmCropBean checkFarmCropBean);
    void onFailure(String msg);
}
