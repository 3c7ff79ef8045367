/*
 * Callback that receives a BaseResponse wrapping a FarmingUnitBean list through onSuccess4, or a
 * warning string through onWarning.
 */
package com.lorleria.gartedex.mvp.callback;

import com.lorleria.gartedex.mvp.model.BaseResponse;
import com.lorleria.gartedex.mvp.model.FarmingUnitBean;

import java.util.List;

public interface FarmingUnitView {
    void onSuccess4(BaseResponse<List<FarmingUnitBean>> response);
    void onWarning(String error);
}
