package com.lorleria.gartedex.mvp.callback;

import com.lorleria.gartedex.mvp.model.BaseResponse;
import com.lorleria.gartedex.mvp.model.QueryProcessBean;
import java.util.List;

/**
 * What QueryProcessListPresenter and QueryProcessPresenter report back to their screens.
 */
public interface QueryProcessCallback {
    void onResult(BaseResponse<List<QueryProcessBean>> response);
    void onFailure(String msg);
}
