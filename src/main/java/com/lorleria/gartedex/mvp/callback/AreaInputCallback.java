package com.lorleria.gartedex.mvp.callback;

import com.lorleria.gartedex.mvp.model.AreaInputMoudle;

/**
 * What AreaInputPresenter reports back to its screen.
 */
public interface AreaInputCallback {
    void onLoaded(AreaInputMoudle areaInputMoudle);
    void onEmpty();
    void onFailure(String msg);
}
