package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.callback.TrackView;

/**
 * 地块轨迹
 */
public class TrackPresenter extends NetworkModel<TrackView> {

    public TrackPresenter(TrackView view) {
        attachView(view);
    }

    /**
     * beginTime and endTime are strings passed as given; no parsing or ordering check happens
     * here.
     */
    public void loadTrack(String fieldId, String beginTime, String endTime) {
        execute(ApiRequestFactory.getTrack(fieldId, beginTime, endTime),
                new TrackSubscriber(this));
    }
}
