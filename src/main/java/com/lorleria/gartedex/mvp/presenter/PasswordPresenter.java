package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.callback.ApiResponseCallback;

public class PasswordPresenter extends NetworkModel<ApiResponseCallback> {

    public PasswordPresenter(ApiResponseCallback view) {
        this.attachView(view);
    }

    /**
     * newPassword is sent unchanged. The outcome comes back as onResult or onFailure.
     */
    public void changePassword(String newPassword) {
        execute(ApiRequestFactory.changePassword(newPassword), new PasswordCallback(this));
    }
}
