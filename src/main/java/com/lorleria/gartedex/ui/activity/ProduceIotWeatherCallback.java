/*
 * Shows one IoT machine's sensor readings in FarmProduceReViewActivity's machine list and labels
 * them with the time of the first air-temperature reading. Both success and failure make the time
 * label visible and hide the camera title row, so the machine view replaces any camera view. An
 * empty reply leaves everything as it was.
 */
package com.lorleria.gartedex.ui.activity;

import android.view.View;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.adapter.ZsMjAdapter;
import com.lorleria.gartedex.mvp.callback.ZsIotWeatherCallback;
import com.lorleria.gartedex.mvp.model.ZsIotWeatherBean;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * An IoT machine's readings for FarmProduceReViewActivity, with the time of the latest one.
 */
class ProduceIotWeatherCallback implements ZsIotWeatherCallback {
    final FarmProduceReViewActivity activity;

    ProduceIotWeatherCallback(FarmProduceReViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded(ZsIotWeatherBean bean) {
        activity.dismissLoading();
        // A new adapter is built for each reply, so the readings of a previously picked machine
        // are replaced rather than merged.
        activity.machRecycler.setAdapter(new ZsMjAdapter(activity, bean.getAirtemperature(),
                bean.getSoiltemperature(), bean.getLightsensitive(), bean.getHumidity(),
                bean.getSoilmoisture(), bean.getAtmospheric(), R.layout.item_zsmj));
        if (bean.getAirtemperature() == null || bean.getAirtemperature().isEmpty()) {
            activity.machTimeView.setText("暂无数据");
        } else {
            // The date is treated as seconds and multiplied by 1000 for Date's milliseconds, so 60
            // becomes 60000, one minute after the epoch.
            activity.machTimeView.setText(new SimpleDateFormat("MM-dd HH:mm").format(
                    new Date(bean.getAirtemperature().get(0).getDate() * 1000)));
        }
        activity.machTimeView.setVisibility(View.VISIBLE);
        activity.cameraTitleLayout.setVisibility(View.GONE);
    }

    @Override
    public void onEmpty() {
    }

    @Override
    public void onFailure(String msg) {
        activity.dismissLoading();
        activity.machTimeView.setText("暂无数据");
        activity.machTimeView.setVisibility(View.VISIBLE);
        activity.cameraTitleLayout.setVisibility(View.GONE);
    }
}
