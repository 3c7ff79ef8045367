package com.lorleria.gartedex.mvp.callback;

import com.lorleria.gartedex.mvp.model.StatisPriceBean;

/**
 * What StatisPricePresenter reports back to its screen.
 */
public interface StatisPriceCallback {
    void onLoaded(StatisPriceBean statisPriceBean);
    void onEmpty();
    void onFailure(String msg);
}
