/*
 * Checks the banner response, a BaseResponse wrapping a list of HomeBannerBean. The view gets
 * either the whole response on code 0 or the server message as an error.
 */
package com.lorleria.gartedex.mvp.presenter;

import rx.Subscriber;
import com.lorleria.gartedex.mvp.model.BaseResponse;
import com.lorleria.gartedex.mvp.model.HomeBannerBean;

import java.util.List;

class HomeBannerSubscriber extends Subscriber {

    final HomeBannerPresenter outer;

    HomeBannerSubscriber(HomeBannerPresenter outer) {
        this.outer = outer;
    }

    public void onHomeBannersResult(BaseResponse<List<HomeBannerBean>> bean) {
        if (bean.getCode() == 0) {
            outer.view.onSuccess(bean);
        } else {
            outer.view.onError(bean.getMsg());
        }
    }

    /**
     * Completion is not forwarded; the view learns the outcome from onNext or onError only.
     */
    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        outer.view.onError(e.getMessage());
    }

    @Override
    public void onNext(Object o) {
        onHomeBannersResult((BaseResponse<List<HomeBannerBean>>) o);
    }
}
