package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.callback.FarmProgressView;

public class FarmProgressPresenter extends NetworkModel<FarmProgressView> {

    public FarmProgressPresenter(FarmProgressView view) {
        attachView(view);
    }

    /**
     * 加载生产进度
     * @param farmId 农场ID
     * @param start 开始时间
     * @param end 结束时间
     */
    public void loadFarmProgress(String farmId, String start, String end,
                                 String name, String recorder,  String plantName, String
                                         plantType) {
        // Argument order must match the request factory: farm, start, end, name, recorder, plant
        // name, plant type. All are strings, so a swap still compiles.
        execute(ApiRequestFactory.getFarmProgress(farmId, start, end, name, recorder, plantName,
                plantType),
                new FarmProgressSubscriber(this));
    }

}
