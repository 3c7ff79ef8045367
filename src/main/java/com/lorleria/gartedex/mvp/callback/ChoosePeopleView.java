/*
 * Callback that receives a BaseResponse wrapping a list of ChoosePeopleBean items on success, or
 * an error string.
 */
package com.lorleria.gartedex.mvp.callback;

import com.lorleria.gartedex.mvp.model.BaseResponse;
import com.lorleria.gartedex.mvp.model.ChoosePeopleBean;

import java.util.List;

public interface ChoosePeopleView {
    void onSuccess(BaseResponse<List<ChoosePeopleBean>> response);
    void onError(String error);
}
