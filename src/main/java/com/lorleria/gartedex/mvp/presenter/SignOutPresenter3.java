/*
 * Submits a SignOut record and reports the reply to a SignOutRecordCallback. onNext casts the
 * response to SignOutBean, and handleSignOut passes code 0 to onLoaded and any other code's
 * message to onFailure.
 */
package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.callback.SignOutRecordCallback;
import com.lorleria.gartedex.mvp.model.SignOut;
import com.lorleria.gartedex.mvp.model.SignOutBean;

import com.lorleria.gartedex.base.ApiSubscriber;

public class SignOutPresenter3 extends NetworkModel<SignOutRecordCallback> {

    public SignOutPresenter3(SignOutRecordCallback view) {
        // The view must be attached here, before signOut, because the handlers write to view.
        attachView(view);
    }

    public void signOut(SignOut bean){
        execute(ApiRequestFactory.signOut(bean),new ApiSubscriber(){
            public void handleSignOut(SignOutBean data){
                if (data.getCode()==0){
                    view.onLoaded(data);
                }else {
                    view.onFailure(data.getMsg());
                }
            }

            // Nothing happens on completion; the view hears only from onNext or onError.
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                view.onFailure(e.getMessage());
            }

            @Override
            public void onNext(Object object) {
                handleSignOut((SignOutBean) object);
            }
        });
    }

}
