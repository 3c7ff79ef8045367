package com.lorleria.gartedex.mvp.callback;

import com.lorleria.gartedex.mvp.model.CamarePhotoBean;

/**
 * What CamarePhotoPresenter reports back to its screen.
 */
public interface CamarePhotoCallback {
    void onLoaded(CamarePhotoBean camarePhotoBean);
    void onEmpty();
    void onFailure(String msg);
}
