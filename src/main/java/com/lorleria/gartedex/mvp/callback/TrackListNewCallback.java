package com.lorleria.gartedex.mvp.callback;

import com.lorleria.gartedex.mvp.model.TrackListNew;

/**
 * What TrackListNewPresenter reports back to its screen.
 */
public interface TrackListNewCallback {
    void onLoaded(TrackListNew trackListNew);
    void onEmpty();
    void onFailure(String msg);
}
