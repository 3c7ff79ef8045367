/*
 * Sends a resource lookup by name built from params; each call creates its own
 * CheckResourceNameCallback, which reports to the view attached in the constructor.
 */
package com.lorleria.gartedex.mvp.presenter;

import java.util.Map;

import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.callback.CheckResourceByNameCallback;

public class CheckResourceNamePresenter extends NetworkModel<CheckResourceByNameCallback> {

    public CheckResourceNamePresenter(CheckResourceByNameCallback view) {
        this.attachView(view);
    }

    public void checkResourceByName(Map<String, String> params) {
        execute(ApiRequestFactory.checkResourceByName(params), new CheckResourceNameCallback(this));
    }


}
