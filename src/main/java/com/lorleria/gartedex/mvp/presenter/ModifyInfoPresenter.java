package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.callback.ApiResponseCallback;

public class ModifyInfoPresenter extends NetworkModel<ApiResponseCallback> {

    public ModifyInfoPresenter(ApiResponseCallback view) {
        this.attachView(view);
    }

    /**
     * json is sent unchanged. The outcome comes back as onResult or onFailure.
     */
    public void modifyInfo(String json) {

        execute(ApiRequestFactory.modifyInfo(json), new ModifyInfoCallback(this));
    }
}
