package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.callback.FarmProgressView;

public class FarmProgressPresenter extends NetworkModel<FarmProgressView> {

    public FarmProgressPresenter(FarmProgressView view) {
        attachView(view);
    }

    /**
     * 加载生产进度
     * @param farmIds 农场ID
     * @param startDate 开始时间
     * @param endDate 结束时间
     */
    public void loadFarmProgress(String categoryId, String processId, String type,
                                 String farmIds, String startDate,  String endDate, String
                                         executeUnitName) {
        // Argument order must match the request factory: category, process, type, farms, start,
        // end, execute unit name. All are strings, so a swap still compiles.
        execute(ApiRequestFactory.getFarmProgress(categoryId, processId, type, farmIds, startDate, endDate,
                executeUnitName),
                new FarmProgressSubscriber(this));
    }

}
