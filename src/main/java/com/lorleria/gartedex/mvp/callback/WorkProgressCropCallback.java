package com.lorleria.gartedex.mvp.callback;

import com.lorleria.gartedex.mvp.model.WorkProgressCropBean;

/**
 * What WorkProgressCropPresenter reports back to its screen.
 */
public interface WorkProgressCropCallback {
    void onLoaded(WorkProgressCropBean workProgressCropBean);
    void onEmpty();
    void onFailure(String msg);
}
