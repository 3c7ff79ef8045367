package com.lorleria.gartedex.mvp.callback;

import com.lorleria.gartedex.mvp.model.SensorNumBean;

/**
 * What SensorNumPresenter reports back to its screen.
 */
public interface SensorNumCallback {
    void onLoaded(SensorNumBean sensorNumBean);
    void onFailure(String msg);
}
