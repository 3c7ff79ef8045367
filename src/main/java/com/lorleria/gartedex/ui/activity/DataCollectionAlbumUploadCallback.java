/*
 * Receives the result of uploading photos chosen from the album in DataCollectionActivity: each
 * returned URL becomes a PhotoBean in the activity's photos list, and the grid is refreshed.
 */
package com.lorleria.gartedex.ui.activity;

import com.gartedex.utils.DateUtil;
import com.gartedex.utils.ToastUtil;
import com.lorleria.gartedex.mvp.callback.UpLoadPhotoCallback;
import com.lorleria.gartedex.mvp.model.PhotoBean;
import com.lorleria.gartedex.mvp.model.UpLoadPhotoBean;

class DataCollectionAlbumUploadCallback implements UpLoadPhotoCallback {
    DataCollectionAlbumUploadCallback(DataCollectionActivity activity) {
        this.activity = activity;
    }

    final DataCollectionActivity activity;

    @Override
    public void onLoaded(UpLoadPhotoBean upLoadPhotoBean) {
        // Every URL in the response becomes one entry, in the order returned, each stamped with
        // the current time and no address.
        for (int i = 0; i < upLoadPhotoBean.getData().size(); i++) {
            PhotoBean photoBean = new PhotoBean();
            photoBean.setPicUrl(upLoadPhotoBean.getData().get(i));
            photoBean.setPicTime(DateUtil.formatNow("yyyy-MM-dd HH:mm:ss"));
            this.activity.photos.add(photoBean);
        }
        this.activity.photoAdapter.notifyDataSetChanged();
        // The loading indicator is dismissed on both success and failure, so it never stays up
        // after a response.
        this.activity.dismissLoading();
    }

    @Override
    public void onFailure(String message) {
        this.activity.dismissLoading();
        ToastUtil.showToast(this.activity, message);
    }
}
