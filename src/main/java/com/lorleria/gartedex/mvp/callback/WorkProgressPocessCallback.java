package com.lorleria.gartedex.mvp.callback;

import com.lorleria.gartedex.mvp.model.WorkProgressPocessBean;

/**
 * What WorkProgressProcessPresenter reports back to its screen.
 */
public interface WorkProgressPocessCallback {
    void onLoaded(WorkProgressPocessBean workProgressPocessBean);
    void onEmpty();
    void onFailure(String msg);
}
