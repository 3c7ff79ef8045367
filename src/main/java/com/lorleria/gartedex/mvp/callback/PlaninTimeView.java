/*
 * Callback that receives a BaseResponse wrapping a list of PlaninTimeBean items on success, or an
 * error string.
 */
package com.lorleria.gartedex.mvp.callback;

import com.lorleria.gartedex.mvp.model.BaseResponse;
import com.lorleria.gartedex.mvp.model.PlaninTimeBean;

import java.util.List;

public interface PlaninTimeView {
    void onSuccess(BaseResponse<List<PlaninTimeBean>> response);
    void onError(String error);
}
