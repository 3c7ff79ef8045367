/*
 * Shows the farm sensor readings in FarmProduceReViewActivity's mj list and labels them with the
 * time of the first air-temperature reading. The label gets a no-data text when that list is null
 * or empty or the request fails. Unlike the IoT machine handler, this one does not touch the
 * camera title row. An empty reply changes nothing.
 */
package com.lorleria.gartedex.ui.activity;

import android.view.View;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.adapter.ZsMjAdapter;
import com.lorleria.gartedex.mvp.callback.ZsMjWeatherCallback;
import com.lorleria.gartedex.mvp.model.ZsMjWeatherBean;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The farm sensor's readings for FarmProduceReViewActivity, with the time of the latest one.
 */
class ProduceMjWeatherCallback implements ZsMjWeatherCallback {
    final FarmProduceReViewActivity activity;

    ProduceMjWeatherCallback(FarmProduceReViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded(ZsMjWeatherBean bean) {
        activity.dismissLoading();
        activity.mjRecycler.setAdapter(new ZsMjAdapter(activity, bean.getAirtemperature(),
                bean.getSoiltemperature(), bean.getLightsensitive(), bean.getHumidity(),
                bean.getSoilmoisture(), bean.getAtmospheric(), R.layout.item_zsmj));
        // Reading dates are in seconds.
        if (bean.getAirtemperature() == null || bean.getAirtemperature().isEmpty()) {
            activity.mjTimeView.setText("暂无数据");
        } else {
            // A date of 3600 seconds becomes 3600000 ms, one hour after the epoch, and is
            // formatted as month-day hour:minute in the device's default time zone.
            activity.mjTimeView.setText(new SimpleDateFormat("MM-dd HH:mm").format(
                    new Date(bean.getAirtemperature().get(0).getDate() * 1000)));
        }
        activity.mjTimeView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onEmpty() {
    }

    @Override
    public void onFailure(String msg) {
        activity.dismissLoading();
        activity.mjTimeView.setText("暂无数据");
        activity.mjTimeView.setVisibility(View.VISIBLE);
    }
}
