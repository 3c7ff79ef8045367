/*
 * Requests a code using params; a new CodeCallback reports the result to the view attached at
 * construction.
 */
package com.lorleria.gartedex.mvp.presenter;

import java.util.Map;

import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.callback.CodeView;

public class CodePresenter extends NetworkModel<CodeView> {

    public CodePresenter(CodeView view) {
        this.attachView(view);
    }

    public void requestCode(Map<String, String> params) {

        execute(ApiRequestFactory.requestCode(params), new CodeCallback(this));
    }
}
