/*
 * Callback that receives a BaseResponse wrapping a PlaninBaseBean through onSuccess2, or an error
 * string through onError3.
 */
package com.lorleria.gartedex.mvp.callback;

import com.lorleria.gartedex.mvp.model.BaseResponse;
import com.lorleria.gartedex.mvp.model.PlaninBaseBean;

public interface PlaninBaseView {
    void onSuccess2(BaseResponse<PlaninBaseBean> response);
    void onError3(String error);
}
