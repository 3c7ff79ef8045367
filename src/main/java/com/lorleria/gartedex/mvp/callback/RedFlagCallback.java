package com.lorleria.gartedex.mvp.callback;

import com.lorleria.gartedex.mvp.model.RedFlagBean;

/**
 * What RedFlagPresenter reports back to its screen.
 */
public interface RedFlagCallback {
    void onLoaded(RedFlagBean redFlagBean);
    void onEmpty();
    void onFailure(String msg);
}
