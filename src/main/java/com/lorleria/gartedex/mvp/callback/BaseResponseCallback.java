package com.lorleria.gartedex.mvp.callback;

import com.lorleria.gartedex.mvp.model.BaseResponse;

/**
 * What MessagePresenter reports back to its screen.
 */
public interface BaseResponseCallback {
    void onResult(BaseResponse response);
    void onFailure(String msg);
}
