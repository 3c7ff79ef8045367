package com.lorleria.gartedex.mvp.callback;

import com.lorleria.gartedex.mvp.model.BaseResponse;

/**
 * What the presenters that answer with a plain BaseResponse (AccountPresenter, ModifyInfoPresenter,
 * TaskStatusPresenter and others) report back to their callers.
 */
public interface ApiResponseCallback {
    void onResult(BaseResponse response);
    void onFailure(String msg);
}
