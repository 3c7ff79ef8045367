/*
 * Turns the album response, a BaseResponse holding a list of FarmPhotoListBean, into view calls.
 * Code 0 passes the whole response to onSuccess; otherwise its message goes to onError.
 */
package com.lorleria.gartedex.mvp.presenter;

import rx.Subscriber;
import com.lorleria.gartedex.mvp.model.BaseResponse;
import com.lorleria.gartedex.mvp.model.FarmPhotoListBean;

import java.util.List;

class FarmPhotoListSubscriber extends Subscriber {

    final FarmPhotoListPresenter outer;

    FarmPhotoListSubscriber(FarmPhotoListPresenter outer) {
        this.outer = outer;
    }

    public void onFarmPhotosResult(BaseResponse<List<FarmPhotoListBean>> bean) {
        if (bean.getCode() == 0) {
            outer.view.onSuccess(bean);
        } else {
            outer.view.onError(bean.getMsg());
        }
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        // getMessage can return null, and that null is passed to the view unchanged.
        outer.view.onError(e.getMessage());
    }

    @Override
    public void onNext(Object o) {
        onFarmPhotosResult((BaseResponse<List<FarmPhotoListBean>>) o);
    }
}
