/*
 * Callback that receives a BaseResponse wrapping a list of FarmPhotoListBean items on success, or
 * an error string.
 */
package com.lorleria.gartedex.mvp.callback;

import com.lorleria.gartedex.mvp.model.BaseResponse;
import com.lorleria.gartedex.mvp.model.FarmPhotoListBean;

import java.util.List;

public interface FarmPhotoListView {
    void onSuccess(BaseResponse<List<FarmPhotoListBean>> response);
    void onError(String error);
}
