package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.callback.ApiResponseCallback;

public class ModifyInfoPresenter extends NetworkModel<ApiResponseCallback> {

    public ModifyInfoPresenter(ApiResponseCallback view) {
        this.attachView(view);
    }

    /**
     * Reports a click on code (md_click). The outcome comes back as onResult or onFailure.
     */
    public void submitClick(String code) {

        execute(ApiRequestFactory.submitClick(code), new ModifyInfoCallback(this));
    }
}
