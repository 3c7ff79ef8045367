package com.lorleria.gartedex.mvp.callback;

import com.lorleria.gartedex.mvp.model.ProfitUnitBean;

/**
 * What ProfitPresenter reports back to its screen.
 */
public interface ProfitUnitCallback {
    void onLoaded(ProfitUnitBean profitUnitBean);
    void onEmpty();
    void onFailure(String msg);
}
