/*
 * Submits farm map data: the constructor attaches a ResponseOnlyView, and submitFarmMap sends the
 * string params to the request factory with a new FarmMapSubscriber to report the outcome.
 */
package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.callback.ResponseOnlyView;

import java.util.Map;

public class FarmMapPresenter extends NetworkModel<ResponseOnlyView> {

    public FarmMapPresenter(ResponseOnlyView view) {
        attachView(view);
    }

    /**
     * @param params 参数
     */
    public void submitFarmMap(Map<String, String> params) {
        execute(ApiRequestFactory.submitFarmMap(params),
                new FarmMapSubscriber(this));
    }
}
