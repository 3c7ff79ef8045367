package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.callback.ResponseOnlyView;

public class DevicePresenter extends NetworkModel<ResponseOnlyView> {

    public DevicePresenter(ResponseOnlyView view) {
        this.attachView(view);
    }

    /**
     * Marks the report with reportId as read, and the outcome arrives in DeviceCallback.
     */
    public void markReportRead(String reportId) {
        execute(ApiRequestFactory.markReportRead(reportId), new DeviceCallback(this));
    }
}
