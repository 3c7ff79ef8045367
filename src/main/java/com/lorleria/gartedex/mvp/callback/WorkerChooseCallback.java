package com.lorleria.gartedex.mvp.callback;

import com.lorleria.gartedex.mvp.model.WorkerChooseBean;

/**
 * What WorkerChoosePresenter reports back to its screen.
 */
public interface WorkerChooseCallback {
    void onLoaded(WorkerChooseBean workerChooseBean);
    void onEmpty();
    void onFailure(String msg);
}
