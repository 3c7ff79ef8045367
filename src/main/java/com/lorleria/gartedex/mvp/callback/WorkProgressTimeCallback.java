package com.lorleria.gartedex.mvp.callback;

import com.lorleria.gartedex.mvp.model.WorkProgressTimeBean;

/**
 * What WorkProgressTimePresenter reports back to its screen.
 */
public interface WorkProgressTimeCallback {
    void onLoaded(WorkProgressTimeBean workProgressTimeBean);
    void onEmpty();
    void onFailure(String msg);
}
