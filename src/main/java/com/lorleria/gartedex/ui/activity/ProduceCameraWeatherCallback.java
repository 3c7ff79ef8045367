/*
 * Handles the reply to a camera snapshot request for FarmProduceReViewActivity. A loaded snapshot
 * records which camera and live path are current, swaps the sensor-time label for the camera title
 * row, and shows the snapshot image with its update time. A failure hides the camera title row. An
 * empty reply changes nothing, not even the loading indicator.
 */
package com.lorleria.gartedex.ui.activity;

import android.view.View;

import com.gartedex.utils.ImageLoader;
import com.lorleria.gartedex.mvp.callback.CamareWeatherCallback;
import com.lorleria.gartedex.mvp.model.CamareWeatherBean;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A camera's latest snapshot for FarmProduceReViewActivity. The camera's code is kept for the live
 * button and its recorded video path for the play area.
 */
class ProduceCameraWeatherCallback implements CamareWeatherCallback {
    final FarmProduceReViewActivity activity;
    final String machCode;

    ProduceCameraWeatherCallback(FarmProduceReViewActivity activity, String machCode) {
        this.activity = activity;
        this.machCode = machCode;
    }

    @Override
    public void onLoaded(CamareWeatherBean bean) {
        activity.dismissLoading();
        // Stored only on success, so a failed request keeps the previous camera's code.
        activity.cameraCode = machCode;
        activity.livePath = bean.getLivePath();
        activity.machTimeView.setVisibility(View.GONE);
        activity.cameraTitleLayout.setVisibility(View.VISIBLE);
        // updateTime is in milliseconds.
        activity.cameraTimeView.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .format(new Date(bean.getUpdateTime())));
        ImageLoader.loadImage(activity.cameraImageView, bean.getImage(), activity, 0);
    }

    @Override
    public void onEmpty() {
    }

    @Override
    public void onFailure(String msg) {
        activity.dismissLoading();
        activity.cameraTitleLayout.setVisibility(View.GONE);
    }
}
