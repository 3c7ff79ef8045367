/*
 * Stores the device data of a device list response in deviceBean, from which DeviceSelectListener
 * later reads iotList, then asks the activity to load machine states. An empty result does
 * nothing; a failure dismisses loading and shows the error as a toast.
 */
package com.lorleria.gartedex.ui.activity;

import com.lorleria.gartedex.mvp.callback.ZsDeviceCallback;
import com.lorleria.gartedex.mvp.model.ZsDeviceBean;
import com.gartedex.utils.ToastUtil;

class DeviceCallback implements ZsDeviceCallback {
	final YLFarmProduceReview2Activity activity;
	DeviceCallback(YLFarmProduceReview2Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onEmpty() {

	}

	@Override
	public void onLoaded(ZsDeviceBean bean) {
		activity.deviceBean = bean.getData();

		activity.loadMachineStates();
	}

	@Override
	public void onFailure(String error) {
		activity.dismissLoading();
		ToastUtil.showToast(activity, error);
	}
}
