/*
 * Saves a harvest record string and reports the result to a SaveSuccessCallback. saveSuccess
 * passes the request observable to execute with an inline subscriber. onNext routes each bean
 * through handleResult, stream errors go to onFailure, and a normal finish calls onEmpty.
 */
package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.ApiSubscriber;
import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.callback.SaveSuccessCallback;
import com.lorleria.gartedex.mvp.model.SaveSuccessBean;

import rx.Observable;

public class SaveSuccessPresenter extends NetworkModel<SaveSuccessCallback>  {

    public SaveSuccessPresenter(SaveSuccessCallback callback) {
        this.attachView(callback);
    }

    /**
     * harvestRecord goes to saveSuccess unchanged.
     */
    public void saveSuccess(String   harvestRecord) {
        Observable<SaveSuccessBean> observable = ApiRequestFactory.saveSuccess(harvestRecord);
        execute(observable, new ApiSubscriber<SaveSuccessBean>() {

            public void handleResult(SaveSuccessBean result) {
                // Code 0 gives onLoaded the bean, and any other code, such as 2, gives onFailure
                // the message. Under the RxJava 1 contract, onEmpty follows when the stream
                // completes normally.
                if (result.getCode() == 0) {
                    view.onLoaded(result);
                } else {
                    view.onFailure(result.getMsg());
                }
            }

            @Override
            public void onCompleted() {
                view.onEmpty();
            }

            @Override
            public void onError(Throwable throwable) {
                view.onFailure(throwable.getMessage());
            }

            @Override
            public void onNext(SaveSuccessBean result) {
                handleResult(result);
            }
        });
    }
}
