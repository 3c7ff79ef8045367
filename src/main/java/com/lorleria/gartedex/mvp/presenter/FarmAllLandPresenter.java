/*
 * Requests all land of one farm: the constructor attaches the view first, and load pairs the
 * farmId request with a new FarmAllLandSubscriber that reports to that view.
 */
package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.callback.FarmAllLandView;

public class FarmAllLandPresenter extends NetworkModel<FarmAllLandView> {

    public FarmAllLandPresenter(FarmAllLandView view) {
        attachView(view);
    }

    /**
     * 加载所有地块
     * @param farmId 农场ID
     */
    public void load(String farmId) {
        execute(ApiRequestFactory.getFarmAllLand(farmId),
                new FarmAllLandSubscriber(this));
    }

}
