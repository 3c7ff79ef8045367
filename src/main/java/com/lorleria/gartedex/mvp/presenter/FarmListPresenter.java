/*
 * Fetches the farm list: the constructor attaches the view, and each loadFarmList call sends the
 * raw params map to the request factory with its own FarmListSubscriber.
 */
package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.callback.FarmListView;

import java.util.Map;

/**
 * 农场列表
 */
public class FarmListPresenter extends NetworkModel<FarmListView> {

    public FarmListPresenter(FarmListView view) {
        attachView(view);
    }

    /**
     * 获取农场列表
     * @param params 参数
     */
    public void loadFarmList(Map params) {
        execute(ApiRequestFactory.getFarmList(params),
                new FarmListSubscriber(this));
    }
}
