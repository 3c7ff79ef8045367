/*
 * Callback that receives a BaseResponse wrapping a list of HomeBannerBean items on success, or an
 * error string.
 */
package com.lorleria.gartedex.mvp.callback;

import com.lorleria.gartedex.mvp.model.BaseResponse;
import com.lorleria.gartedex.mvp.model.HomeBannerBean;

import java.util.List;

public interface HomeBannerView {
    void onSuccess(BaseResponse<List<HomeBannerBean>> response);

    void onError(String error);
}
