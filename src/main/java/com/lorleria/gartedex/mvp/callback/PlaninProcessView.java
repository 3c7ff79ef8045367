/*
 * Callback that receives a BaseResponse wrapping a list of PlaninProcessBean items on success, or
 * an error string.
 */
package com.lorleria.gartedex.mvp.callback;

import com.lorleria.gartedex.mvp.model.BaseResponse;
import com.lorleria.gartedex.mvp.model.PlaninProcessBean;

import java.util.List;

public interface PlaninProcessView {
    void onSuccess(BaseResponse<List<PlaninProcessBean>> response);
    void onError(String error);
}
