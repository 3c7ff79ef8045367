/*
 * Callback that receives a BaseResponse wrapping a list of CommiyRecordBean items on success, or
 * an error string.
 */
package com.lorleria.gartedex.mvp.callback;

import com.lorleria.gartedex.mvp.model.BaseResponse;
import com.lorleria.gartedex.mvp.model.CommiyRecordBean;

import java.util.List;

public interface CommiyRecordView {
    void onSuccess(BaseResponse<List<CommiyRecordBean>> response);
    void onError(String error);
}
