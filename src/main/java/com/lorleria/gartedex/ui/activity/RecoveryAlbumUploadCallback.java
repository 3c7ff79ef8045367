/*
 * Adds every URL returned for an album upload to RecoveryActivity's photos, then refreshes the
 * grid and hides the loading indicator. A failure only hides the indicator and shows the message.
 */
package com.lorleria.gartedex.ui.activity;

import com.lorleria.gartedex.mvp.callback.UpLoadPhotoCallback;
import com.lorleria.gartedex.mvp.model.PhotoBean;
import com.lorleria.gartedex.mvp.model.UpLoadPhotoBean;
import com.gartedex.utils.DateUtil;
import com.gartedex.utils.ToastUtil;

class RecoveryAlbumUploadCallback implements UpLoadPhotoCallback {

    final RecoveryActivity activity;

    RecoveryAlbumUploadCallback(RecoveryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded(UpLoadPhotoBean bean) {
        for (int i = 0; i < bean.getData().size(); i++) {
            PhotoBean photo = new PhotoBean();
            photo.setPicUrl(bean.getData().get(i));
            // Every photo in one batch gets the time the result arrived, formatted as yyyy-MM-dd
            // HH:mm:ss, not the time it was taken.
            photo.setPicTime(DateUtil.formatNow("yyyy-MM-dd HH:mm:ss"));
            this.activity.photos.add(photo);
        }
        // The grid is notified once after the loop rather than once per photo.
        this.activity.photoAdapter.notifyDataSetChanged();
        this.activity.dismissLoading();
    }

    @Override
    public void onFailure(String message) {
        this.activity.dismissLoading();
        ToastUtil.showToast(this.activity, message);
    }

}
