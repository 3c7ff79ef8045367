package com.lorleria.gartedex.mvp.presenter;

import java.io.File;

import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.callback.SignOutView;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class FileUploadPresenter extends NetworkModel<SignOutView> {
    public FileUploadPresenter(SignOutView view) {
        attachView(view);
    }

    /**
     * Sends landJson and the file as two multipart/form-data parts. The file part is named "file"
     * and carries the local file name.
     */
    public void uploadFile(String landJson, File file) {
        RequestBody landDtoBody = RequestBody.create(MediaType.parse("multipart/form-data"), landJson);
        // 创建 RequestBody，用于封装构建RequestBody
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // MultipartBody.Part，这里的partName是用file
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("file", file.getName(), requestFile);

        execute(ApiRequestFactory.uploadFile(landDtoBody, body), new FileUploadCallback(this));
    }
}
