package com.lorleria.gartedex.mvp.callback;

import com.lorleria.gartedex.mvp.model.WorkProgressEmptyBean;

/**
 * What WorkProgressEmptyPresenter and WorkProgressPresenter report back to their screens.
 */
public interface WorkProgressEmptyCallback {
    void onLoaded(WorkProgressEmptyBean workProgressEmptyBean);
    void onEmpty();
    void onFailure(String msg);
}
