package com.lorleria.gartedex.mvp.callback;

import com.lorleria.gartedex.mvp.model.BaseResponse;
import com.lorleria.gartedex.mvp.model.UnExecutedBean;
import java.util.List;

/**
 * What UnExecutedPresenter reports back to its screen.
 */
public interface UnExecutedCallback {
    void onResult(BaseResponse<List<UnExecutedBean>> response);
    void onFailure(String msg);
}
