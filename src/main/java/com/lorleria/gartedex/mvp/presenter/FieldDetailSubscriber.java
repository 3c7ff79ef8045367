/*
 * Hands the field-detail response to the view. Code 0 calls onSuccess with the FeildDetailBean,
 * and other codes call onError with its message. Completion and stream errors are forwarded.
 */
package com.lorleria.gartedex.mvp.presenter;

import rx.Subscriber;
import com.lorleria.gartedex.mvp.model.FeildDetailBean;

class FieldDetailSubscriber extends Subscriber {

    final FieldDetailPresenter outer;

    FieldDetailSubscriber(FieldDetailPresenter outer) {
        this.outer = outer;
    }

    public void onFieldDetailResult(FeildDetailBean bean) {
        if (bean.getCode() == 0) {
            outer.view.onSuccess(bean);
        } else {
            outer.view.onError(bean.getMsg());
        }
    }

    @Override
    public void onCompleted() {
        outer.view.onCompleted();
    }

    @Override
    public void onError(Throwable e) {
        outer.view.onError(e.getMessage());
    }

    @Override
    public void onNext(Object o) {
        // A cast failure here means the observable emitted something other than FeildDetailBean.
        onFieldDetailResult((FeildDetailBean) o);
    }
}
