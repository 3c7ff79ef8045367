/*
 * Requests the planting period: the constructor attaches the view, and loadPeriod sends the string
 * params map to the request factory with a new PeriodSubscriber.
 */
package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.callback.GetPeriodView;

import java.util.Map;

public class PeriodPresenter extends NetworkModel<GetPeriodView> {
    public PeriodPresenter(GetPeriodView view) {
        attachView(view);
    }

    /**
     * 请求种植周期
     */
    public void loadPeriod(Map<String, String> params) {
        execute(ApiRequestFactory.getPeriod(params),
                new PeriodSubscriber(this));
    }
}
