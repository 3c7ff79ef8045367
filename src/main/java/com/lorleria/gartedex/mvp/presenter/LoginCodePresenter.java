/*
 * Logs in with a code using params; a new LoginCodeCallback delivers the result to the view
 * attached at construction.
 */
package com.lorleria.gartedex.mvp.presenter;

import java.util.Map;

import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.callback.CodeLoginView;

public class LoginCodePresenter extends NetworkModel<CodeLoginView> {

    public LoginCodePresenter(CodeLoginView view) {
        this.attachView(view);
    }

    public void loginByCode(Map<String, String> params) {

        execute(ApiRequestFactory.loginByCode(params), new LoginCodeCallback(this));

    }
}
