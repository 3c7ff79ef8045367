package com.lorleria.gartedex.mvp.callback;

import com.lorleria.gartedex.mvp.model.CardAndUrlsAndDeviceInfoBean;

/**
 * What CardAndUrlsPresenter reports back to its screen.
 */
public interface CardAndUrlsCallback {
    void onLoaded(CardAndUrlsAndDeviceInfoBean cardAndUrlsAndDeviceInfoBean);
    void onEmpty();
    void onFailure(String msg);
}
