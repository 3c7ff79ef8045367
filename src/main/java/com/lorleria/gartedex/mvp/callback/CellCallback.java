package com.lorleria.gartedex.mvp.callback;

import com.lorleria.gartedex.mvp.model.CellBean;

/**
 * What CellPresenter reports back to its screen.
 */
public interface CellCallback {
    void onLoaded(CellBean cellBean);
    void onEmpty();
    void onFailure(String msg);
}
