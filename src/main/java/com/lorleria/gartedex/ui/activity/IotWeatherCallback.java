/*
 * Splits the first sensor record of an IoT data response into two lists by type prefix and shows
 * each in its own recycler with a MonitorInfoAdapter, hiding any section whose list is empty. The
 * camera title and play views are hidden, since these sensor panels take their place. An empty
 * data list shows a device error toast and leaves the views as they were; an empty result only
 * dismisses loading, and a failure shows the error text.
 */
package com.lorleria.gartedex.ui.activity;

import android.view.View;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.adapter.MonitorInfoAdapter;
import com.lorleria.gartedex.mvp.callback.ZsIotWeatherCallback;
import com.lorleria.gartedex.mvp.model.ZsIotWeatherBean;
import com.gartedex.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

class IotWeatherCallback implements ZsIotWeatherCallback {
	final YLFarmProduceReview2Activity activity;
	IotWeatherCallback(YLFarmProduceReview2Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onEmpty() {
		activity.dismissLoading();
	}

	@Override
	public void onLoaded(ZsIotWeatherBean bean) {
		// Only element 0 of the data list is read below, so an empty list must return here before
		// it is indexed.
		if(bean.getData().size() == 0) {
			ToastUtil.showToast(activity, "设备异常！");
			return;
		}
		activity.mjTimeText.setText(bean.getData().get(0).getCjsj() + "采集");
		activity.machTimeText.setText(bean.getData().get(0).getCjsj() + "采集");
		/*物联网采集数据*/
		List<ZsIotWeatherBean.DataBean.InfoBean> environmentList = new ArrayList<>();
		List<ZsIotWeatherBean.DataBean.InfoBean> machineList = new ArrayList<>();
		for(int i = 0; i < bean.getData().get(0).getInfo().size(); i ++) {
			String type = bean.getData().get(0).getInfo().get(i).getType();
			// Types starting with conductivity_, humidity_, temperature_ or tr go to machineList
			// and all others to environmentList; for example temperature_1 lands in machineList
			// while pressure lands in environmentList.
			if(type.startsWith("conductivity_") || (type.startsWith("humidity_") || type.startsWith(
					"temperature_")) || type.startsWith("tr")) {
				machineList.add(bean.getData().get(0).getInfo().get(i));
			} else {
				environmentList.add(bean.getData().get(0).getInfo().get(i));
			}
		}
		activity.cameraTitleLayout.setVisibility(View.GONE);
		activity.cameraPlayLayout.setVisibility(View.GONE);
		if(machineList.size() != 0) {
			activity.machRecycler.setVisibility(View.VISIBLE);
			activity.machLayout.setVisibility(View.VISIBLE);
			MonitorInfoAdapter machAdapter = new MonitorInfoAdapter(activity, machineList, R.layout.item_iot, "2");
			activity.machRecycler.setAdapter(machAdapter);
		} else {
			activity.machRecycler.setVisibility(View.GONE);
			activity.machLayout.setVisibility(View.GONE);
		}
		if(environmentList.size() != 0) {
			MonitorInfoAdapter adapter = new MonitorInfoAdapter(activity, environmentList, R.layout.item_iot, "1");
			activity.mjRecycler.setAdapter(adapter);
			activity.mjRecycler.setVisibility(View.VISIBLE);
			activity.mjLayout.setVisibility(View.VISIBLE);
		} else {
			activity.mjRecycler.setVisibility(View.GONE);
			activity.mjLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onFailure(String error) {
		ToastUtil.showToast(activity, error);
	}
}
