package com.lorleria.gartedex.mvp.callback;

import com.lorleria.gartedex.mvp.model.BaseResponse;

/**
 * What ProcessResponsePresenter reports back to its screen.
 */
public interface SimpleResponseCallback {
    void onResult(BaseResponse response);
    void onFailure2(String msg);
}
