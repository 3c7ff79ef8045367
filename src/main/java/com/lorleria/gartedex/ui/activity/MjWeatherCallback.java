/*
 * Shows a weather station response in the mj section: the update time goes into mjTimeText with a
 * suffix, and the whole data object is given to a WeatherDetailAdapter on mjRecycler.
 */
package com.lorleria.gartedex.ui.activity;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.adapter.WeatherDetailAdapter;
import com.lorleria.gartedex.mvp.callback.ZsMjWeatherCallback;
import com.lorleria.gartedex.mvp.model.ZsMjWeatherBean;
import com.gartedex.utils.ToastUtil;

class MjWeatherCallback implements ZsMjWeatherCallback {
	final YLFarmProduceReview2Activity activity;
	MjWeatherCallback(YLFarmProduceReview2Activity activity) {
		this.activity = activity;
	}

	/**
	 * onEmpty, onLoaded and onFailure each dismiss loading.
	 */
	@Override
	public void onEmpty() {
		activity.dismissLoading();
	}

	@Override
	public void onLoaded(ZsMjWeatherBean bean) {
		activity.dismissLoading();
		/*气象站采集数据*/
		activity.mjTimeText.setText(bean.getData().getUpdatetime() + "采集");
		// The recycler keeps whatever visibility it already had; only its adapter is replaced.
		WeatherDetailAdapter adapter = new WeatherDetailAdapter(activity, bean.getData(), R.layout.item_cj_layout);
		activity.mjRecycler.setAdapter(adapter);
	}

	@Override
	public void onFailure(String error) {
		activity.dismissLoading();
		ToastUtil.showToast(activity, error);
	}
}
