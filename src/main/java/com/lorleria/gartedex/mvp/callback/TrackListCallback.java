package com.lorleria.gartedex.mvp.callback;

import com.lorleria.gartedex.mvp.model.TrackListBean;

/**
 * What TrackListPresenter reports back to its screen.
 */
public interface TrackListCallback {
    void onLoaded(TrackListBean trackListBean);
    void onEmpty();
    void onFailure(String msg);
}
