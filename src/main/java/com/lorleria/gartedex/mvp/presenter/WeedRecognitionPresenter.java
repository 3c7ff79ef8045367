/*
 * Uploads a weed image together with crop, date and address fields and reports the recognition
 * result to a WeedRecognitionCallback. uploadWeedImage builds a multipart request from the given
 * part, and execute runs it with an anonymous Subscriber. Each response is judged by its code
 * before it reaches onLoaded or onFailure.
 */
package com.lorleria.gartedex.mvp.presenter;

import android.content.Context;

import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.model.WeedRecognitionBean;
import com.lorleria.gartedex.mvp.callback.WeedRecognitionCallback;

import rx.Observable;
import rx.Subscriber;
import okhttp3.MultipartBody;

public class WeedRecognitionPresenter extends NetworkModel<WeedRecognitionCallback> {
    public WeedRecognitionPresenter(WeedRecognitionCallback mvpView) {
        super();
        attachView(mvpView);
    }


    /**
     * 上传杂草图像
     */
    public void uploadWeedImage(MultipartBody.Part file, String cropType, String date, String address,Context context) {

        // cropType, date and address are sent as strings exactly as given. context is not passed to
        // the request.
        Observable apiObservable = ApiRequestFactory.uploadWeedImage(file, cropType, date, address);
        execute(apiObservable, new Subscriber() {
            public void handleResponse(WeedRecognitionBean weedRecognitionBean) {
                // Unlike the code-0-only checks in the other presenters, both code 0 and code 1
                // are delivered to onLoaded; code 2, for example, goes to onFailure with the
                // bean's message.
                if (weedRecognitionBean.getCode() == 0 || weedRecognitionBean.getCode() == 1) {
                    view.onLoaded(weedRecognitionBean);
                } else {
                    view.onFailure(weedRecognitionBean.getMsg());
                }
            }

            @Override
            public void onCompleted() {
                view.onEmpty();
            }

            @Override
            public void onError(Throwable e) {
                view.onFailure(e.getMessage());
            }

            @Override
            public void onNext(Object o) {
                handleResponse((WeedRecognitionBean) o);
            }
        });
    }
}
