/*
 * Judges the field-tag response by its message text, not its code. Exactly "ok" counts as success;
 * anything else goes to onError as the reason.
 */
package com.lorleria.gartedex.mvp.presenter;

import rx.Subscriber;
import com.lorleria.gartedex.mvp.model.FieldTagBean;

class FieldTagSubscriber extends Subscriber {

    final FieldTagPresenter outer;

    FieldTagSubscriber(FieldTagPresenter outer) {
        this.outer = outer;
    }

    public void onFieldTagsResult(FieldTagBean bean) {
        if (bean.getMsg().equals("ok")) {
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
        // When the exception has no message, toString still yields its class name, so the view
        // gets text instead of null.
        outer.view.onError(e.getMessage() != null ? e.getMessage() : e.toString());
    }

    @Override
    public void onNext(Object o) {
        onFieldTagsResult((FieldTagBean) o);
    }
}
