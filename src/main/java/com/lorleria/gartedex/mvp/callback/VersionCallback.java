package com.lorleria.gartedex.mvp.callback;

import com.lorleria.gartedex.mvp.model.BaseResponse;
import com.lorleria.gartedex.mvp.model.VersionBean;

/**
 * What VersionPresenter reports back to its screen.
 */
public interface VersionCallback {
    void onResult(BaseResponse<VersionBean> response);
    void onFailure(String msg);
}
