/*
 * Fills the land name and area from a land response, copies each returned coordinate into the
 * activity's landLocations as a LocationBean, then asks the activity to draw the polygon.
 * onCompleted does nothing and an error shows a toast.
 */
package com.lorleria.gartedex.ui.activity;

import com.lorleria.gartedex.mvp.callback.LandPointsView;
import com.lorleria.gartedex.mvp.model.LandPointsBean;
import com.lorleria.gartedex.mvp.model.LocationBean;
import com.gartedex.utils.ToastUtil;

class LandPointsCallback implements LandPointsView {
	final YLFarmProduceReview2Activity activity;
	LandPointsCallback(YLFarmProduceReview2Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onCompleted() {

	}

	@Override
	public void onSuccess(LandPointsBean landPointsBean) {
		activity.landNameText.setText(landPointsBean.getData().getName());
		// Concatenating with an empty string hands setText a String, so the area is shown as text.
		activity.landAreaText.setText(landPointsBean.getData().getLandAreas() + "");
		// Null coordinates skip the copy but drawLandPolygon still runs; points are appended, so a
		// second response adds to those already in landLocations.
		if (landPointsBean.getData().getLandCoordinates() != null) {
			for (int i = 0; i < landPointsBean.getData().getLandCoordinates().size(); i++) {
				LandPointsBean.DataBean.LandCoordinatesBean bean = landPointsBean.getData().getLandCoordinates().get(i);
				LocationBean locationBean = new LocationBean();
				locationBean.setLatitude(bean.getLatitude());
				locationBean.setLongitude(bean.getLongitude());
				activity.landLocations.add(locationBean);
			}
		}

		activity.drawLandPolygon();
	}

	@Override
	public void onError(String error) {
		ToastUtil.showToast(activity, error);
	}
}
