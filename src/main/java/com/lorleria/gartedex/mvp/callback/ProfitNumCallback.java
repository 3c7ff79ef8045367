package com.lorleria.gartedex.mvp.callback;

import com.lorleria.gartedex.mvp.model.ProfitNumBean;

/**
 * What ProfitNumPresenter reports back to its screen.
 */
public interface ProfitNumCallback {
    void onLoaded(ProfitNumBean profitNumBean);
    void onFailure(String msg);
}
