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
     * userId, date and farmId are strings passed as given; no parsing check happens here.
     */
    public void loadTrack(String userId, String date, String farmId) {
        execute(ApiRequestFactory.getTrack(userId, date, farmId),
                new TrackSubscriber(this));
    }
}
