package com.lorleria.gartedex.mvp.callback;

import com.lorleria.gartedex.mvp.model.WorkerBean;

/**
 * What WorkerPresenter reports back to its screen.
 */
public interface WorkerCallback {
    void onLoaded(WorkerBean workerBean);
    void onEmpty();
    void onFailure(String msg);
}
