package com.lorleria.gartedex.mvp.callback;

import com.lorleria.gartedex.mvp.model.ZsChooseFarmWorkBean;

/**
 * What ZsChooseFarmWorkPresenter reports back to its screen.
 */
public interface ZsChooseFarmWorkCallback {
    void onLoaded(ZsChooseFarmWorkBean zsChooseFarmWorkBean);
    void onEmpty();
    void onFailure(String msg);
}
