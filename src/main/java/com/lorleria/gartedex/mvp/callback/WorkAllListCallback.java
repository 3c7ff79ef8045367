package com.lorleria.gartedex.mvp.callback;

import com.lorleria.gartedex.mvp.model.BaseResponse;
import com.lorleria.gartedex.mvp.model.WorkAllListBean;
import java.util.List;

/**
 * What WorkAllListPresenter reports back to its screen.
 */
public interface WorkAllListCallback {
    void onResult(BaseResponse<List<WorkAllListBean>> response);
    void onFailure(String msg);
}
