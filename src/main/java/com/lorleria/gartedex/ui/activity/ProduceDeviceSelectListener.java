package com.lorleria.gartedex.ui.activity;

import android.view.View;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.lorleria.gartedex.mvp.model.ZsDeviceBean;

/**
 * A device picked in FarmProduceReViewActivity: a camera (machine type 5) loads its snapshot,
 * any other machine its readings.
 */
class ProduceDeviceSelectListener implements OnOptionsSelectListener {
    final FarmProduceReViewActivity activity;

    ProduceDeviceSelectListener(FarmProduceReViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOptionsSelect(int options1, int options2, int options3, View v) {
        // The picker lists iotList in order, so options1 is also the iotList index.
        activity.machIndex = options1;
        ZsDeviceBean.DataBean.IotListBean mach = activity.deviceBean.getIotList().get(options1);
        if (mach.getMachType() == 5) {
            FarmProduceReViewActivity.callLoadCameraData(activity, mach.getMachCode(), mach.getMachType());
        } else {
            activity.loadIotWeather(mach.getMachCode());
        }
    }
}
