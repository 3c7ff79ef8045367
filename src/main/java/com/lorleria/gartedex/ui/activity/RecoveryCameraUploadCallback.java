/*
 * Turns a camera upload result into a single photo. It uses the first returned URL, the
 * application's current address and the time the result arrived, adds the photo to
 * RecoveryActivity's photos, and refreshes the grid. A failure hides loading and shows the
 * message.
 */
package com.lorleria.gartedex.ui.activity;

import com.lorleria.gartedex.MyApplation;
import com.lorleria.gartedex.mvp.callback.UpLoadPhotoCallback;
import com.lorleria.gartedex.mvp.model.PhotoBean;
import com.lorleria.gartedex.mvp.model.UpLoadPhotoBean;
import com.gartedex.utils.DateUtil;
import com.gartedex.utils.ToastUtil;

class RecoveryCameraUploadCallback implements UpLoadPhotoCallback {
    final RecoveryActivity activity;
    RecoveryCameraUploadCallback(RecoveryActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onLoaded(UpLoadPhotoBean bean) {

        //      上传成功
        final PhotoBean photoBean = new PhotoBean();
        // Only the first returned URL is used; any others are ignored.
        photoBean.setPicUrl(bean.getData().get(0));
        // The address is whatever the application holds when the upload finishes.
        photoBean.setPicAddress(MyApplation.address);
        photoBean.setPicTime(DateUtil.formatNow("yyyy-MM-dd HH:mm:ss"));
        activity.photos.add(photoBean);
        activity.photoAdapter.notifyDataSetChanged();
        activity.dismissLoading();
    }

    @Override
    public void onFailure(String message) {
        activity.dismissLoading();
        ToastUtil.showToast(activity, message);
    }
}
