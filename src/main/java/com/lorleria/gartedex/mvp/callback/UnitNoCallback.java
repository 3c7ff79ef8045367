package com.lorleria.gartedex.mvp.callback;

import com.lorleria.gartedex.mvp.model.UnitNo;

/**
 * What UnitNoPresenter reports back to its screen.
 */
public interface UnitNoCallback {
    void onLoaded(UnitNo unitNo);
    void onEmpty();
    void onFailure(String msg);
}
