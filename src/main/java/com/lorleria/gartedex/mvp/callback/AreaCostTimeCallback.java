package com.lorleria.gartedex.mvp.callback;

import com.lorleria.gartedex.mvp.model.AreaCostTimeBean;

/**
 * What AreaCostTimePresenter reports back to its screen.
 */
public interface AreaCostTimeCallback {
    void onLoaded(AreaCostTimeBean areaCostTimeBean);
    void onEmpty();
    void onFailure(String msg);
}
