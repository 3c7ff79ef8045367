package com.lorleria.gartedex.mvp.callback;

import com.lorleria.gartedex.mvp.model.UpLoadPhotoBean;

/**
 * What PhotoUploadPresenter reports back to its screen.
 */
public interface UpLoadPhotoCallback {
    void onLoaded(UpLoadPhotoBean upLoadPhotoBean);
    void onFailure(String msg);
}
