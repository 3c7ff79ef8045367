/*
 * Loads the farming units: the constructor attaches the view, and the argument-free
 * loadFarmingUnits executes the request with a new FarmingUnitSubscriber.
 */
package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.callback.FarmingUnitView;

public class FarmingUnitPresenter extends NetworkModel<FarmingUnitView> {

    public FarmingUnitPresenter(FarmingUnitView view) {
        attachView(view);
    }

    public void loadFarmingUnits() {
        execute(ApiRequestFactory.getFarmingUnits(),
                        new FarmingUnitSubscriber(this));
    }
}
