package com.lorleria.gartedex.mvp.callback;

import com.lorleria.gartedex.mvp.model.ZsIotWeatherBean;

/**
 * What ZsIotWeatherPresenter reports back to its screen.
 */
public interface ZsIotWeatherCallback {
    void onLoaded(ZsIotWeatherBean zsIotWeatherBean);
    void onEmpty();
    void onFailure(String msg);
}
