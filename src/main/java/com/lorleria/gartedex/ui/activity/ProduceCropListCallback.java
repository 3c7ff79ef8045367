/*
 * Fills the variety picker of FarmProduceReViewActivity from a crop list reply, or shows the
 * server message as a toast when the request fails.
 */
package com.lorleria.gartedex.ui.activity;

import com.gartedex.utils.ToastUtil;
import com.lorleria.gartedex.mvp.callback.ChooseCropCallback;
import com.lorleria.gartedex.mvp.model.ChooseCropBean;

/**
 * The crop list for FarmProduceReViewActivity's variety picker.
 */
class ProduceCropListCallback implements ChooseCropCallback {
    final FarmProduceReViewActivity activity;

    ProduceCropListCallback(FarmProduceReViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded(ChooseCropBean chooseCropBean) {
        activity.dismissLoading();
        // Appends to cropTypes rather than replacing it, then gives the picker the whole list.
        activity.cropTypes.addAll(chooseCropBean.getData());
        activity.cropTypePicker.setPicker(activity.cropTypes);
    }

    @Override
    public void onFailure(String msg) {
        activity.dismissLoading();
        ToastUtil.showToast(activity, msg);
    }
}
