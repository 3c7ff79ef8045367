package com.lorleria.gartedex.mvp.callback;

import com.lorleria.gartedex.mvp.model.BcchListBean;

/**
 * What BcchListPresenter reports back to its screen.
 */
public interface BcchListCallback {
    void onLoaded(BcchListBean bcchListBean);
    void onFailure(String msg);
}
