/*
 * Routes an upload result by the activity's photoTarget: 0 appends every returned URL to
 * photoList, 2 and 3 fill the left and right report slots, and 4 sets the company photo. Each slot
 * branch hides its placeholder text, shows the image with its close button, stores the URL and
 * loads the image. Loading is dismissed after any branch, also when photoTarget matches none; a
 * failure dismisses it and shows a toast.
 */
package com.lorleria.gartedex.ui.activity;

import android.text.TextUtils;
import android.view.View;

import com.lorleria.gartedex.mvp.callback.UpLoadPhotoCallback;
import com.lorleria.gartedex.mvp.model.PhotoBean;
import com.lorleria.gartedex.mvp.model.UpLoadPhotoBean;
import com.gartedex.utils.ImageLoader;
import com.gartedex.utils.DateUtil;
import com.gartedex.utils.ToastUtil;

class PhotoListUploadCallback implements UpLoadPhotoCallback {
	final YLFarmProduceReview2Activity activity;
	PhotoListUploadCallback(YLFarmProduceReview2Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoaded(UpLoadPhotoBean photoBean) {
		if(activity.photoTarget == 0) {
			for (int index = 0; index < photoBean.getData().size(); index++) {
				PhotoBean bean = new PhotoBean();
				bean.setPicUrl(photoBean.getData().get(index));
				// Each photo is stamped with the current local time when the response arrives, not
				// with a time from the server.
				bean.setPicTime(DateUtil.formatNow("yyyy-MM-dd HH:mm:ss"));
				activity.photoList.add(bean);
			}
			// Six photos is the count at which the add text is hidden; PhotoRemoveCallback shows
			// it again below six.
			if(activity.photoList.size() == 6) {
				activity.choosePhotoText.setVisibility(View.GONE);
			}
			activity.photoAdapter.notifyDataSetChanged();
		} else if(activity.photoTarget == 2) {
			activity.leftText.setVisibility(View.GONE);
			activity.leftReportImage.setVisibility(View.VISIBLE);
			activity.closeLeftImage.setVisibility(View.VISIBLE);
			// A report slot holds one image, so only the first returned URL is used.
			activity.leftReportPic = photoBean.getData().get(0);
			// The count reflects filled slots: with the right slot empty this shows 1份, with both
			// filled 2份; the right branch below checks the left slot the same way.
			if(TextUtils.isEmpty(activity.rightReportPic)) {
				activity.reportNumText.setText("1份");
			} else {
				activity.reportNumText.setText("2份");
			}
			ImageLoader.display(activity.leftReportImage, photoBean.getData().get(0), activity, 0);
		} else if(activity.photoTarget == 3) {
			activity.rightText.setVisibility(View.GONE);
			activity.rightReportImage.setVisibility(View.VISIBLE);
			activity.closeRightImage.setVisibility(View.VISIBLE);
			if(TextUtils.isEmpty(activity.leftReportPic)) {
				activity.reportNumText.setText("1份");
			} else {
				activity.reportNumText.setText("2份");
			}
			activity.rightReportPic = photoBean.getData().get(0);
			ImageLoader.display(activity.rightReportImage, photoBean.getData().get(0), activity, 0);
		} else if(activity.photoTarget == 4) {
			activity.companyPhotoUrl = photoBean.getData().get(0);
			activity.emptyLeftText.setVisibility(View.GONE);
			activity.companyPhotoImage.setVisibility(View.VISIBLE);
			activity.closeImage.setVisibility(View.VISIBLE);
			ImageLoader.display(activity.companyPhotoImage, photoBean.getData().get(0), activity, 0);
		}
		activity.dismissLoading();
	}

	@Override
	public void onFailure(String error) {
		activity.dismissLoading();
		ToastUtil.showToast(activity, error);
	}
}
