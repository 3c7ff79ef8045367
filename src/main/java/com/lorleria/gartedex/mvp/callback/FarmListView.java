/*
 * Callback that receives a BaseResponse wrapping a list of FarmListBean items on success, or an
 * error string.
 */
package com.lorleria.gartedex.mvp.callback;

import com.lorleria.gartedex.mvp.model.BaseResponse;
import com.lorleria.gartedex.mvp.model.FarmListBean;

import java.util.List;

public interface FarmListView {
    void onSuccess(BaseResponse<List<FarmListBean>> response);
    void onError(String error);
}
