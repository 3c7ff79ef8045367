package com.lorleria.gartedex.mvp.callback;

import com.lorleria.gartedex.mvp.model.ZsMjWeatherBean;

/**
 * What ZsMjWeatherPresenter reports back to its screen.
 */
public interface ZsMjWeatherCallback {
    void onLoaded(ZsMjWeatherBean zsMjWeatherBean);
    void onEmpty();
    void onFailure(String msg);
}
