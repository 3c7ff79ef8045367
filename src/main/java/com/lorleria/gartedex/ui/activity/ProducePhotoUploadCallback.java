/*
 * Handles the result of one picture upload for FarmProduceReViewActivity, keeping the tag given
 * when the upload was started. On success the first returned URL is used. Tag "0" stores it as
 * producePicUrl and shows it in the icon and all five tag views, while other tags defer to
 * showInSlot, which reads the activity's pickTarget at reply time. A failure shows a fixed toast
 * and leaves every slot unchanged.
 */
package com.lorleria.gartedex.ui.activity;

import android.view.View;

import com.gartedex.utils.ImageLoader;
import com.gartedex.utils.ToastUtil;
import com.lorleria.gartedex.mvp.callback.UpLoadPhotoCallback;
import com.lorleria.gartedex.mvp.model.PhotoBean;
import com.lorleria.gartedex.mvp.model.UpLoadPhotoBean;

/**
 * One uploaded picture of FarmProduceReViewActivity. Tag "0" is the product photo; any other tag
 * (the camera sends "2") fills the slot pickTarget names.
 */
class ProducePhotoUploadCallback implements UpLoadPhotoCallback {
    final FarmProduceReViewActivity activity;
    final String tag;

    ProducePhotoUploadCallback(FarmProduceReViewActivity activity, String tag) {
        this.activity = activity;
        this.tag = tag;
    }

    @Override
    public void onLoaded(UpLoadPhotoBean upLoadPhotoBean) {
        activity.dismissLoading();
        // Only the first URL in the reply's data list is used.
        String url = upLoadPhotoBean.getData().get(0);
        if ("0".equals(tag)) {
            activity.producePicUrl = url;
            ImageLoader.loadImage(activity.iconView, url, activity, 0);
            ImageLoader.loadImage(activity.tagOneView, url, activity, 0);
            ImageLoader.loadImage(activity.tagTwoView, url, activity, 0);
            ImageLoader.loadImage(activity.tagThreeView, url, activity, 0);
            ImageLoader.loadImage(activity.tagFourView, url, activity, 0);
            ImageLoader.loadImage(activity.tagFiveView, url, activity, 0);
        } else {
            showInSlot(activity, url);
        }
    }

    @Override
    public void onFailure(String msg) {
        activity.dismissLoading();
        ToastUtil.showToast(activity, "上传失败");
    }

    /**
     * Puts an uploaded URL into the slot of pickTarget: 0 field photos, 2 left report, 3 right
     * report, 4 company photo.
     */
    static void showInSlot(FarmProduceReViewActivity activity, String url) {
        // pickTarget is read when the reply arrives, not when the upload began, so it must still
        // name the target slot at that point.
        switch (activity.pickTarget) {
            case 0:
                PhotoBean photoBean = new PhotoBean();
                photoBean.setPicUrl(url);
                // Appends to photos, so the grid's add tile moves one place right, since
                // ProducePhotoClickListener treats position photos.size() as the add tile.
                activity.photos.add(photoBean);
                activity.produceAdapter.notifyDataSetChanged();
                break;
            case 2:
                activity.reportLeftUrl = url;
                ImageLoader.loadImageFit(activity.leftImageView, url, activity, 0);
                activity.leftImageView.setVisibility(View.VISIBLE);
                activity.closeLeftView.setVisibility(View.VISIBLE);
                activity.leftLabelView.setVisibility(View.GONE);
                // Counts the reports after this upload: with no right report yet it shows 1份, and
                // with one already present it shows 2份.
                activity.reportNumView.setText(android.text.TextUtils.isEmpty(activity.reportRightUrl) ? "1份" : "2份");
                break;
            case 3:
                activity.reportRightUrl = url;
                ImageLoader.loadImageFit(activity.rightImageView, url, activity, 0);
                activity.rightImageView.setVisibility(View.VISIBLE);
                activity.closeRightView.setVisibility(View.VISIBLE);
                activity.rightLabelView.setVisibility(View.GONE);
                // Mirror of the left case: an upload here while a left report is already set shows
                // 2份.
                activity.reportNumView.setText(android.text.TextUtils.isEmpty(activity.reportLeftUrl) ? "1份" : "2份");
                break;
            case 4:
                activity.companyPhotoUrl = url;
                ImageLoader.loadImageFit(activity.companyPhotoView, url, activity, 0);
                activity.companyPhotoView.setVisibility(View.VISIBLE);
                activity.closeView.setVisibility(View.VISIBLE);
                activity.companyPhotoEmptyView.setVisibility(View.GONE);
                break;
            // Any other pickTarget, such as 1, leaves every slot unchanged, and the URL is
            // dropped.
            default:
                break;
        }
    }
}
