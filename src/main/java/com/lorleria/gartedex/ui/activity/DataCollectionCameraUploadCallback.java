/*
 * Receives the result of uploading a camera photo in DataCollectionActivity. It appends one
 * PhotoBean to the activity's photos, redraws the photo grid and hides the loading indicator. On
 * failure it hides the indicator and shows the message as a toast.
 */
package com.lorleria.gartedex.ui.activity;

import com.gartedex.utils.DateUtil;
import com.gartedex.utils.ToastUtil;
import com.lorleria.gartedex.MyApplation;
import com.lorleria.gartedex.mvp.callback.UpLoadPhotoCallback;
import com.lorleria.gartedex.mvp.model.PhotoBean;
import com.lorleria.gartedex.mvp.model.UpLoadPhotoBean;

class DataCollectionCameraUploadCallback implements UpLoadPhotoCallback {
    DataCollectionCameraUploadCallback(DataCollectionActivity activity) {
        this.activity = activity;
    }

    final DataCollectionActivity activity;

    @Override
    public void onLoaded(UpLoadPhotoBean upLoadPhotoBean) {
        PhotoBean photoBean = new PhotoBean();
        // Only the first returned URL is read; any further URLs are ignored.
        photoBean.setPicUrl(upLoadPhotoBean.getData().get(0));
        // Camera photos carry the current address; album photos from DataCollectionAlbumUploadCallback do
        // not.
        photoBean.setPicAddress(MyApplation.address);
        // The time is when the response arrives, not when the photo was taken, in yyyy-MM-dd
        // HH:mm:ss form.
        photoBean.setPicTime(DateUtil.formatNow("yyyy-MM-dd HH:mm:ss"));
        this.activity.photos.add(photoBean);
        this.activity.photoAdapter.notifyDataSetChanged();
        this.activity.dismissLoading();
    }

    @Override
    public void onFailure(String message) {
        this.activity.dismissLoading();
        ToastUtil.showToast(this.activity, message);
    }
}
