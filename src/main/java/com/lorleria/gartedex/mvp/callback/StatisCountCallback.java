package com.lorleria.gartedex.mvp.callback;

import com.lorleria.gartedex.mvp.model.StatisCountBean;

/**
 * What StatisCountPresenter reports back to its screen.
 */
public interface StatisCountCallback {
    void onLoaded(StatisCountBean statisCountBean);
    void onEmpty();
    void onFailure(String msg);
}
