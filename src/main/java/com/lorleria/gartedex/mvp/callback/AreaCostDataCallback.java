package com.lorleria.gartedex.mvp.callback;

import com.lorleria.gartedex.mvp.model.AreaCostDataBean;

/**
 * What AreaCostPresenter reports back to its screen.
 */
public interface AreaCostDataCallback {
    void onLoaded(AreaCostDataBean areaCostDataBean);
    void onEmpty();
    void onFailure(String msg);
}
