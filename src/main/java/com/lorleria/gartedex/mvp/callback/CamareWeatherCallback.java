package com.lorleria.gartedex.mvp.callback;

import com.lorleria.gartedex.mvp.model.CamareWeatherBean;

/**
 * What CamareWeatherPresenter reports back to its screen.
 */
public interface CamareWeatherCallback {
    void onLoaded(CamareWeatherBean camareWeatherBean);
    void onEmpty();
    void onFailure(String msg);
}
