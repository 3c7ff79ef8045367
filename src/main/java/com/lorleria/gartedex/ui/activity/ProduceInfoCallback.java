/*
 * Stores the produce data of a card and URL response in produceBean and, when it is present,
 * starts the dependent steps: loading the land outline by land id, filling the views and loading
 * the device list. Null data stops there; an empty result does nothing and a failure shows a
 * toast.
 */
package com.lorleria.gartedex.ui.activity;

import com.lorleria.gartedex.mvp.callback.CardAndUrlsCallback;
import com.lorleria.gartedex.mvp.model.CardAndUrlsAndDeviceInfoBean;
import com.gartedex.utils.ToastUtil;

class ProduceInfoCallback implements CardAndUrlsCallback {
	final YLFarmProduceReview2Activity activity;
	ProduceInfoCallback(YLFarmProduceReview2Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onEmpty() {
	}

	@Override
	public void onLoaded(CardAndUrlsAndDeviceInfoBean cardAndUrlsAndDeviceInfoBean) {
		activity.produceBean = cardAndUrlsAndDeviceInfoBean.getData();
		if(activity.produceBean == null) {
			return;
		}
		activity.loadLandOutline(activity.produceBean.getLandId() + "");
		activity.fillViews();
		activity.loadDeviceList();
	}

	@Override
	public void onFailure(String error) {
		ToastUtil.showToast(activity, error);
	}
}
