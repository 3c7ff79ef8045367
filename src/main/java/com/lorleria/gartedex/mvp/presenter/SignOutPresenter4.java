package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.ApiSubscriber;
import com.lorleria.gartedex.base.BaseModel;
import com.lorleria.gartedex.mvp.callback.SignOutCallback;
import com.lorleria.gartedex.mvp.model.SignOutBean;

/**
 * Unlike most presenters here, this one extends BaseModel rather than NetworkModel.
 */
public class SignOutPresenter4 extends BaseModel<SignOutCallback> {

    public SignOutPresenter4(SignOutCallback view) {
        attachView(view);
    }

    /**
     * Updates the user's name. A null or empty name is not rejected here.
     */
    public void updateName(String name) {
        execute(ApiRequestFactory.updateName(name), new ApiSubscriber() {
            @Override
            public void onNext(Object object) {
                SignOutBean bean = (SignOutBean) object;
                // Only code 0 counts as success. Other codes go to onFailure.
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
