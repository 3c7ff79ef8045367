/*
 * Takes the message text of a successful response, hands it to createPosterBitmap and shows a
 * ZxingQrcodePop built with the activity's posterBitmap. Loading is dismissed in onCompleted, and
 * an error shows a toast.
 */
package com.lorleria.gartedex.ui.activity;

import com.lxj.xpopup.XPopup;
import com.lorleria.gartedex.mvp.callback.BaseResponseView;
import com.lorleria.gartedex.mvp.model.BaseResponse;
import com.lorleria.gartedex.ui.pop.ZxingQrcodePop;
import com.gartedex.utils.ToastUtil;

class QrCodeCallback implements BaseResponseView {
	final YLFarmProduceReview2Activity activity;
	QrCodeCallback(YLFarmProduceReview2Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onCompleted() {
		activity.dismissLoading();
	}

	@Override
	public void onSuccess(BaseResponse baseResponse) {
		activity.createPosterBitmap(baseResponse.getMsg());
		// The popup reads posterBitmap at the moment it is built, after createPosterBitmap
		// returns.
		new XPopup.Builder(activity)
				.asCustom(new ZxingQrcodePop(activity, activity.posterBitmap))
				.show();
	}

	@Override
	public void onError(String message) {
		ToastUtil.showToast(activity, message);
	}
}
