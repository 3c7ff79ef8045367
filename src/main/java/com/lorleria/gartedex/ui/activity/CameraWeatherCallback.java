/*
 * Handles the result of a camera request for the activity. A loaded result hides the mach and mj
 * sections, shows the camera title, play area and snapshot, and stores the data's URL in livePath.
 * An empty result only dismisses loading, and a failure shows the error text as a toast.
 */
package com.lorleria.gartedex.ui.activity;

import android.view.View;

import com.lorleria.gartedex.mvp.callback.CamareWeatherCallback;
import com.lorleria.gartedex.mvp.model.CamareWeatherBean;
import com.gartedex.utils.ImageLoader;
import com.gartedex.utils.ToastUtil;

class CameraWeatherCallback implements CamareWeatherCallback {
	final YLFarmProduceReview2Activity activity;
	CameraWeatherCallback(YLFarmProduceReview2Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onEmpty() {
		activity.dismissLoading();
	}

	@Override
	public void onLoaded(CamareWeatherBean bean) {
		// Camera and sensor panels share this screen, so both sensor lists and their headers are
		// hidden before the camera views are shown.
		activity.machRecycler.setVisibility(View.GONE);
		activity.mjRecycler.setVisibility(View.GONE);
		activity.machLayout.setVisibility(View.GONE);
		activity.mjLayout.setVisibility(View.GONE);

		activity.cameraTitleLayout.setVisibility(View.VISIBLE);
		activity.cameraPlayLayout.setVisibility(View.VISIBLE);
		activity.cameraImage.setVisibility(View.VISIBLE);
		activity.livePath = bean.getData().getUrl();

		activity.cameraTimeText.setText(bean.getData().getDate());
		ImageLoader.display(activity.cameraImage, bean.getData().getPic(), activity, 0);
	}

	@Override
	public void onFailure(String error) {
		ToastUtil.showToast(activity, error);
	}
}
