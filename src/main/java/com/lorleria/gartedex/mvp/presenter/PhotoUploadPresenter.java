/*
 * Uploads photos as multipart parts and reports each result to an UpLoadPhotoCallback. The five
 * entry points differ only in the request ApiRequestFactory builds: a list of parts; a list plus
 * farm, land and crop names; the same plus a shoot time; a single part; and a list sent through
 * uploadPhotoParts. Each one runs through execute with an anonymous ApiSubscriber whose onNext
 * casts the reply to UpLoadPhotoBean. Unlike the code-based presenters, success here depends on
 * the message text: only a message equal to "ok" reaches onLoaded, and any other message is passed
 * to onFailure as the error text.
 */
package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.callback.UpLoadPhotoCallback;
import com.lorleria.gartedex.mvp.model.UpLoadPhotoBean;

import java.util.List;

import com.lorleria.gartedex.base.ApiSubscriber;
import okhttp3.MultipartBody;

public class PhotoUploadPresenter extends NetworkModel<UpLoadPhotoCallback> {

    /**
     * The callback is attached before any upload starts, since every handler writes to view.
     */
    public PhotoUploadPresenter(UpLoadPhotoCallback view) {
        attachView(view);
    }

    /**
     * Sends the list of parts as given; nothing here inspects it, so an empty list still goes to
     * the request factory.
     */
    public void uploadPhotos(List<MultipartBody.Part> list) {
        execute(ApiRequestFactory.uploadPhotos(list), new ApiSubscriber() {
            public void handleUploadList(UpLoadPhotoBean bean) {
                // The comparison is case-sensitive, so a message such as "OK" counts as a failure
                // and is shown as the error text.
                if (bean.getMsg().equals("ok")) {
                    view.onLoaded(bean);
                } else {
                    view.onFailure(bean.getMsg());
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Errors from the request reach the same onFailure as a message that is not "ok".
                view.onFailure(e.getMessage());
            }

            @Override
            public void onNext(Object object) {
                handleUploadList((UpLoadPhotoBean) object);
            }
        });
    }

    /**
     * 上传照片
     */
    public void uploadPhotosWithInfo(List<MultipartBody.Part> list, String farmName, String landName, String cropName) {
        // Sends the parts along with farmName, landName and cropName. An "ok" message delivers the
        // bean to onLoaded.
        execute(ApiRequestFactory.uploadPhotosWithInfo(list, farmName, landName, cropName), new ApiSubscriber() {
            public void handleUploadWithInfo(UpLoadPhotoBean bean) {
                if (bean.getMsg().equals("ok")) {
                    view.onLoaded(bean);
                } else {
                    view.onFailure(bean.getMsg());
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                view.onFailure(e.getMessage());
            }

            @Override
            public void onNext(Object object) {
                handleUploadWithInfo((UpLoadPhotoBean) object);
            }
        });
    }

    /**
     * The shoot time and the names are passed on unchanged as strings; nothing here checks the
     * time's format.
     */
    public void uploadPhotosWithDetail(List<MultipartBody.Part> list, String shootTime, String farmName,String landName, String cropName) {
        // Sends the parts along with shootTime, farmName, landName and cropName. An "ok" message
        // delivers the bean to onLoaded.
        execute(ApiRequestFactory.uploadPhotosWithDetail(list,shootTime,farmName,landName,cropName), new ApiSubscriber() {
            public void handleUploadDetail(UpLoadPhotoBean bean) {
                if (bean.getMsg().equals("ok")) {
                    view.onLoaded(bean);
                } else {
                    view.onFailure(bean.getMsg());
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                view.onFailure(e.getMessage());
            }

            @Override
            public void onNext(Object object) {
                handleUploadDetail((UpLoadPhotoBean) object);
            }
        });
    }

    /**
     * Uploads one part on its own; the callback receives the same UpLoadPhotoBean type as for the
     * list uploads.
     */
    public void uploadPhoto(MultipartBody.Part part){
        execute(ApiRequestFactory.uploadPhoto(part),new ApiSubscriber(){
            public void handleUploadSingle(UpLoadPhotoBean bean){
                if (bean.getMsg().equals("ok")){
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
                view.onFailure(e.getMessage());
            }

            @Override
            public void onNext(Object object) {
                handleUploadSingle((UpLoadPhotoBean) object);
            }
        });
    }
    /**
     * Uses a different factory method from uploadPhotos, although both take a list of parts; the
     * reply is judged by the same "ok" rule.
     */
    public void uploadPhotoParts(List<MultipartBody.Part> list){
        execute(ApiRequestFactory.uploadPhotoParts(list),new ApiSubscriber(){
            public void handleUploadParts(UpLoadPhotoBean bean){
                if (bean.getMsg().equals("ok")){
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
                view.onFailure(e.getMessage());
            }

            @Override
            public void onNext(Object object) {
                handleUploadParts((UpLoadPhotoBean) object);
            }
        });
    }
}
