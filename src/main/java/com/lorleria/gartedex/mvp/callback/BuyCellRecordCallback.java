package com.lorleria.gartedex.mvp.callback;

import com.lorleria.gartedex.mvp.model.BuyCellRecordBean;

/**
 * What BuyCellRecordPresenter reports back to its screen.
 */
public interface BuyCellRecordCallback {
    void onLoaded(BuyCellRecordBean buyCellRecordBean);
    void onEmpty();
    void onFailure(String msg);
}
