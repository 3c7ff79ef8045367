/*
 * Stores the device list returned for FarmProduceReViewActivity and hands display to the activity,
 * or toasts the message on failure; an empty reply does nothing.
 */
package com.lorleria.gartedex.ui.activity;

import com.gartedex.utils.ToastUtil;
import com.lorleria.gartedex.mvp.callback.ZsDeviceCallback;
import com.lorleria.gartedex.mvp.model.ZsDeviceBean;

/**
 * The user's monitoring devices for FarmProduceReViewActivity; showDeviceInfo then loads the
 * readings.
 */
class ProduceDeviceCallback implements ZsDeviceCallback {
    final FarmProduceReViewActivity activity;

    ProduceDeviceCallback(FarmProduceReViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded(ZsDeviceBean zsDeviceBean) {
        // Set before showDeviceInfo runs, and later read by ProduceDeviceSelectListener to look up
        // the picked machine by index.
        activity.deviceBean = zsDeviceBean.getData();
        activity.showDeviceInfo();
    }

    @Override
    public void onEmpty() {
    }

    @Override
    public void onFailure(String msg) {
        activity.dismissLoading();
        ToastUtil.showToast(activity, msg);
    }
}
