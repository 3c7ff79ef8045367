package com.lorleria.gartedex.mvp.callback;

import com.lorleria.gartedex.mvp.model.BcchDetailBean;

/**
 * What BcchDetailPresenter reports back to its screen.
 */
public interface BcchDetailCallback {
    void onLoaded(BcchDetailBean bcchDetailBean);
    void onFailure(String msg);
}
