package com.lorleria.gartedex.mvp.callback;

import com.lorleria.gartedex.mvp.model.ProfitLandBean;

/**
 * What ProfitLandPresenter reports back to its screen.
 */
public interface ProfitLandCallback {
    void onLoaded(ProfitLandBean profitLandBean);
    void onEmpty();
    void onFailure(String msg);
}
