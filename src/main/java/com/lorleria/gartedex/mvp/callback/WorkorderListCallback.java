package com.lorleria.gartedex.mvp.callback;

import com.lorleria.gartedex.mvp.model.WorkorderListBean;

/**
 * What WorkorderListPresenter reports back to its screen.
 */
public interface WorkorderListCallback {
    void onLoaded(WorkorderListBean workorderListBean, String workorderId);
    void onFailure(String msg);
}
