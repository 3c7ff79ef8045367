/*
 * Sends a list of SaveAlertMoudle items and reports the outcome to a SignOutRecordCallback, with
 * SignOutBean as the response type. The list goes unchanged to the factory's saveAlert call, and
 * the observable goes to execute. onNext sends each bean to handleResult, and stream errors go to
 * onFailure.
 */
package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.ApiSubscriber;
import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.callback.SignOutRecordCallback;
import com.lorleria.gartedex.mvp.model.SaveAlertMoudle;
import com.lorleria.gartedex.mvp.model.SignOutBean;

import java.util.List;

import rx.Observable;

public class SaveAlertPresenter extends NetworkModel<SignOutRecordCallback>{

    public SaveAlertPresenter(SignOutRecordCallback callback) {
        this.attachView(callback);
    }

    public void saveAlert(List<SaveAlertMoudle> maps) {
        Observable<SignOutBean> observable = ApiRequestFactory.saveAlert(maps);
        execute(observable, new ApiSubscriber<SignOutBean>() {

            public void handleResult(SignOutBean result) {
                // Code 0 hands the bean to onLoaded, and any non-zero code, for example 1, hands
                // getMsg to onFailure. Completion is silent, so the view learns the outcome only
                // from onLoaded or onFailure.
                if (result.getCode() == 0) {
                    view.onLoaded(result);
                } else {
                    view.onFailure(result.getMsg());
                }
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable throwable) {
                view.onFailure(throwable.getMessage());
            }

            @Override
            public void onNext(SignOutBean result) {
                handleResult(result);
            }
        });
    }
}
