/*
 * Sends a resource lookup by id built from params; the reply goes through a new
 * CheckResourceIdCallback to the view attached in the constructor.
 */
package com.lorleria.gartedex.mvp.presenter;

import java.util.Map;

import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.callback.CheckResourceFromIDCallback;

public class CheckResourceIdPresenter extends NetworkModel<CheckResourceFromIDCallback> {

    public CheckResourceIdPresenter(CheckResourceFromIDCallback view) {
        this.attachView(view);
    }

    public void checkResourceById(Map<String, String> params) {
        execute(ApiRequestFactory.checkResourceById(params), new CheckResourceIdCallback(this));
    }
}
