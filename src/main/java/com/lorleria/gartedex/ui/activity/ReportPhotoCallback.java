/*
 * Routes the first URL of an upload response by the activity's photoTarget: 0 appends a photo with
 * the current address and time unless tag is "1", 1 stores produceUrl on the activity and on
 * produceBean, 2 and 3 fill the left and right report slots, and 4 sets the company photo. Loading
 * is dismissed after any branch, and a failure dismisses it and shows a toast.
 */
package com.lorleria.gartedex.ui.activity;

import android.text.TextUtils;
import android.view.View;

import com.lorleria.gartedex.MyApplation;
import com.lorleria.gartedex.mvp.callback.UpLoadPhotoCallback;
import com.lorleria.gartedex.mvp.model.PhotoBean;
import com.lorleria.gartedex.mvp.model.UpLoadPhotoBean;
import com.gartedex.utils.ImageLoader;
import com.gartedex.utils.DateUtil;
import com.gartedex.utils.ToastUtil;

class ReportPhotoCallback implements UpLoadPhotoCallback {
	final YLFarmProduceReview2Activity activity;
	/**
	 * Only the value "1" is checked, and it stops a target 0 result from being added to photoList.
	 */
	final String tag;
	ReportPhotoCallback(YLFarmProduceReview2Activity activity, String tag) {
		this.activity = activity;
		this.tag = tag;
	}

	@Override
	public void onLoaded(UpLoadPhotoBean responsePhotoBean) {
		// Every branch reads just this first URL, so a response holding several URLs yields one
		// photo.
		String url = responsePhotoBean.getData().get(0);
		if(activity.photoTarget == 0) {
			if(!tag.equals("1")) {
				PhotoBean bean = new PhotoBean();
				bean.setPicUrl(responsePhotoBean.getData().get(0));
				bean.setPicAddress(MyApplation.address);
				bean.setPicTime(DateUtil.formatNow("yyyy-MM-dd HH:mm:ss"));
				activity.photoList.add(bean);
				activity.photoAdapter.notifyDataSetChanged();
				// The add text is hidden when the list reaches six, matching PhotoRemoveCallback's
				// check for fewer than six.
				if(activity.photoList.size() == 6) {
					activity.choosePhotoText.setVisibility(View.GONE);
				}
			}
		} else if(activity.photoTarget == 1) {
			activity.produceUrl = url;
			// produceBean must be set before a target 1 upload finishes, since the URL is written
			// into it.
			activity.produceBean.setProduceUrl(activity.produceUrl);
		} else if (activity.photoTarget == 2) {
			activity.leftText.setVisibility(View.GONE);
			activity.leftReportImage.setVisibility(View.VISIBLE);
			activity.closeLeftImage.setVisibility(View.VISIBLE);
			ImageLoader.display(activity.leftReportImage, url, activity, 0);
			// The slot URL is stored before the count is chosen: with rightReportPic empty this
			// shows 1份, with it set 2份.
			activity.leftReportPic = url;
			if(!TextUtils.isEmpty(activity.rightReportPic)) {
				activity.reportNumText.setText("2份");
			} else {
				activity.reportNumText.setText("1份");
			}
		} else if(activity.photoTarget == 3) {
			activity.rightText.setVisibility(View.GONE);
			activity.rightReportImage.setVisibility(View.VISIBLE);
			activity.closeRightImage.setVisibility(View.VISIBLE);
			activity.rightReportPic = url;
			ImageLoader.display(activity.rightReportImage, url, activity, 0);
			if(!TextUtils.isEmpty(activity.leftReportPic)) {
				activity.reportNumText.setText("2份");
			} else {
				activity.reportNumText.setText("1份");
			}
		} else if(activity.photoTarget == 4) {
			activity.emptyLeftText.setVisibility(View.GONE);
			activity.companyPhotoImage.setVisibility(View.VISIBLE);
			activity.closeImage.setVisibility(View.VISIBLE);
			ImageLoader.display(activity.companyPhotoImage, url, activity, 0);
			activity.companyPhotoUrl = url;
		}
		activity.dismissLoading();
	}

	@Override
	public void onFailure(String error) {
		activity.dismissLoading();
		ToastUtil.showToast(activity, error);
	}
}
