package com.lorleria.gartedex.mvp.callback;

import com.lorleria.gartedex.mvp.model.WeedRecognitionBean;

/**
 * What WeedRecognitionPresenter reports back to its screen.
 */
public interface WeedRecognitionCallback {
    void onLoaded(WeedRecognitionBean weedRecognitionBean);
    void onEmpty();
    void onFailure(String msg);
}
