/*
 * Loads the cell list with no parameters and delivers it to the CellCallback attached at
 * construction. The reply is cast to CellBean. Code 0 reaches onLoaded, a non-zero code sends msg
 * to onFailure, a thrown error sends its message there too, and completion calls onEmpty.
 */
package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.ApiSubscriber;
import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.callback.CellCallback;
import com.lorleria.gartedex.mvp.model.CellBean;

public class CellPresenter extends NetworkModel<CellCallback> {

    public CellPresenter(CellCallback view) {
        attachView(view);
    }

    public void loadCells() {
        execute(ApiRequestFactory.getCells(), new ApiSubscriber() {
            @Override
            public void onNext(Object object) {
                CellBean bean = (CellBean) object;
                if (bean.getCode() == 0) {
                    view.onLoaded(bean);
                } else {
                    view.onFailure(bean.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                view.onFailure(e.getMessage());
            }

            @Override
            public void onCompleted() {
                view.onEmpty();
            }
        });
    }

}
