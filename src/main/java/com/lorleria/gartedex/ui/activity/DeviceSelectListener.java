/*
 * Reacts to a pick in the device picker by recording the chosen device's index, type and code on
 * the activity and starting the matching query while a loading dialog shows.
 */
package com.lorleria.gartedex.ui.activity;

import android.view.View;

//设备选择
class DeviceSelectListener implements com.bigkoo.pickerview.listener.OnOptionsSelectListener {
	final YLFarmProduceReview2Activity activity;
	DeviceSelectListener(YLFarmProduceReview2Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onOptionsSelect(int options1, int options2, int options3, View v) {
		activity.showLoadingDialog("查询中...");
		activity.showLoading();
		activity.machIndex = options1;
		activity.machType = activity.deviceBean.getIotList().get(activity.machIndex).getMachType();
		activity.machCode = activity.deviceBean.getIotList().get(activity.machIndex).getMachCode();
		// Type 5 goes to loadDeviceState with code and type, and every other type goes to
		// loadMachineRecord with the code alone; for example a type 2 device at index 1 queries
		// the record of iotList[1].
		if(activity.machType == 5) {
			activity.loadDeviceState(activity.deviceBean.getIotList().get(activity.machIndex).getMachCode(), activity.deviceBean.getIotList().get(activity.machIndex).getMachType());
		} else {
			activity.loadMachineRecord(activity.deviceBean.getIotList().get(activity.machIndex).getMachCode());
		}
	}
}
