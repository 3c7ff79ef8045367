/*
 * Fills FarmProduceReViewActivity's land name and area from a land detail reply and rebuilds its
 * outline before drawing it. The outline list is shared with the activity: it is cleared first,
 * then refilled with one LocationBean per coordinate in reply order, and drawLandPolygon runs
 * afterwards. Errors only show a toast.
 */
package com.lorleria.gartedex.ui.activity;

import com.gartedex.utils.ToastUtil;
import com.lorleria.gartedex.mvp.callback.LandPointsView;
import com.lorleria.gartedex.mvp.model.LandPointsBean;
import com.lorleria.gartedex.mvp.model.LocationBean;

/**
 * A land's name, area and outline points for FarmProduceReViewActivity; the outline is drawn.
 */
class ProduceLandPointsCallback implements LandPointsView {
    final FarmProduceReViewActivity activity;

    ProduceLandPointsCallback(FarmProduceReViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(LandPointsBean landPointsBean) {
        activity.landNameView.setText(landPointsBean.getData().getName());
        activity.landAreaView.setText(landPointsBean.getData().getLandAreas() + "");
        // Cleared even when the reply has no coordinates, so drawLandPolygon then gets an empty
        // list instead of the previous land's points.
        activity.locations.clear();
        if (landPointsBean.getData().getLandCoordinates() != null) {
            for (LandPointsBean.DataBean.LandCoordinatesBean point : landPointsBean.getData().getLandCoordinates()) {
                LocationBean locationBean = new LocationBean();
                locationBean.setLatitude(point.getLatitude());
                locationBean.setLongitude(point.getLongitude());
                activity.locations.add(locationBean);
            }
        }
        activity.drawLandPolygon();
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(String error) {
        ToastUtil.showToast(activity, error);
    }
}
