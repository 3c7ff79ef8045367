/*
 * Uploads one multipart file part and reports the parsed result to a SaoMiaoResultCallback. The
 * part goes unchanged to uploadScanFile, and the observable goes to execute. onNext hands each
 * bean to handleResult; stream errors go to onFailure, and a normal finish calls onEmpty.
 */
package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.ApiSubscriber;
import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.callback.SaoMiaoResultCallback;
import com.lorleria.gartedex.mvp.model.SaoMiaoResultBean;

import okhttp3.MultipartBody;
import rx.Observable;

public class ScanResultPresenter extends NetworkModel<SaoMiaoResultCallback>  {


    public ScanResultPresenter (SaoMiaoResultCallback callback){
        this.attachView(callback);
    }
    /**
     * The caller builds the MultipartBody.Part, including its form field name and body, and this
     * method forwards it without inspecting it.
     */
    public void uploadScan(MultipartBody.Part userInfo){
        Observable<SaoMiaoResultBean> observable = ApiRequestFactory.uploadScanFile(userInfo);
        execute(observable, new ApiSubscriber<SaoMiaoResultBean>() {

            public void handleResult(SaoMiaoResultBean result) {
                // Code 0 reaches onLoaded, and a non-zero code, for example 1, reaches onFailure
                // with getMsg.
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
            public void onNext(SaoMiaoResultBean result) {
                handleResult(result);
            }
        });
    }
}
