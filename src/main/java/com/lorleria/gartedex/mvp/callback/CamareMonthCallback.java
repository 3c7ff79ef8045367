package com.lorleria.gartedex.mvp.callback;

import com.lorleria.gartedex.mvp.model.CamareMonthBean;

/**
 * What CamareMonthPresenter reports back to its screen.
 */
public interface CamareMonthCallback {
    void onLoaded(CamareMonthBean camareMonthBean);
    void onEmpty();
    void onFailure(String msg);
}
