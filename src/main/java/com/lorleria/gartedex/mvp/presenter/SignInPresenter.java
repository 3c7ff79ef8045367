/*
 * Signs in with a SignIn value and reports the outcome to a SignInCallback: execute runs the
 * request, onNext casts the reply to SignInBean, and handleSignIn sends code 0 to onLoaded and any
 * other code's message to onFailure.
 */
package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.callback.SignInCallback;
import com.lorleria.gartedex.mvp.model.SignIn;
import com.lorleria.gartedex.mvp.model.SignInBean;

import com.lorleria.gartedex.base.ApiSubscriber;

public class SignInPresenter extends NetworkModel<SignInCallback> {

    public SignInPresenter(SignInCallback view) {
        attachView(view);
    }

    public void signIn(SignIn value){
        execute(ApiRequestFactory.signIn(value),new ApiSubscriber(){
            public void handleSignIn(SignInBean bean){
                if (bean.getCode()==0){
                    view.onLoaded(bean);
                }else {
                    view.onFailure(bean.getMsg());
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Request errors also land in onFailure, carrying the exception message instead of
                // a server message.
                view.onFailure(e.getMessage());
            }

            @Override
            public void onNext(Object object) {
                handleSignIn((SignInBean) object);
            }
        });
    }
}
