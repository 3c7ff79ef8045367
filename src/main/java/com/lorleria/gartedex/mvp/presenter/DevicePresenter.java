package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.callback.ResponseOnlyView;

public class DevicePresenter extends NetworkModel<ResponseOnlyView> {

    public DevicePresenter(ResponseOnlyView view) {
        this.attachView(view);
    }

    /**
     * json is sent unchanged, and the outcome arrives in DeviceCallback.
     */
    public void loadDevice(String json) {
        execute(ApiRequestFactory.queryDevice(json), new DeviceCallback(this));
    }
}
