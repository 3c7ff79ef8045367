/*
 * Fetches the key points of one land field: the constructor attaches the view, and loadLandPoints
 * passes fieldId to the request factory along with a new LandPointsSubscriber.
 */
package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.callback.LandPointsView;

/**
 * 地块关键点
 */
public class LandPointsPresenter extends NetworkModel<LandPointsView> {
    public LandPointsPresenter(LandPointsView view) {
        attachView(view);
    }

    /**
     * 获取地块关键点
     * @param fieldId 地块ID
     */
    public void loadLandPoints(String fieldId) {
        execute(ApiRequestFactory.getLandPoints(fieldId),
                new LandPointsSubscriber(this));
    }

}
