/*
 * Sends a map of login parameters through ApiRequestFactory.login and reports to a LoginView. The
 * handler treats each value as a BaseResponse carrying a LoginResult. A non-zero code goes to
 * onWarning and code 0 goes to onSuccess, each only while isViewAttached is true. Thrown errors go
 * to onError instead, and completion is ignored.
 */
package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.ApiSubscriber;
import java.util.Map;

import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.callback.LoginView;
import com.lorleria.gartedex.mvp.model.BaseResponse;
import com.lorleria.gartedex.mvp.model.LoginResult;

public class LoginPresenter extends NetworkModel<LoginView> {

    public LoginPresenter(LoginView view) {
        attachView(view);
    }

    public void login(Map<String, String> pramsMap){

        execute(ApiRequestFactory.login(pramsMap), new ApiSubscriber() {
            public void handleLogin(BaseResponse<LoginResult> objectBaseResponse) {

                if(objectBaseResponse.getCode()!=0 && isViewAttached()){
                    view.onWarning(objectBaseResponse.getMsg());

                }else if (isViewAttached()) {
                    view.onSuccess(objectBaseResponse);
                }

            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                view.onError(e.getMessage());
            }

            @Override
            public void onNext(Object o) {
                // The cast is unchecked: only BaseResponse is tested at runtime, so a wrong
                // payload type surfaces later, when the LoginResult is read.
                handleLogin((BaseResponse<LoginResult>) o);
            }
        });

    }

}
