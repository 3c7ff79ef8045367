package com.lorleria.gartedex.ui.activity;

import com.gartedex.utils.ToastUtil;
import com.lorleria.gartedex.mvp.callback.UpLoadPhotoCallback;
import com.lorleria.gartedex.mvp.model.UpLoadPhotoBean;

/**
 * Pictures picked in the album for FarmProduceReViewActivity: each returned URL, in the order
 * sent, goes into the slot pickTarget names.
 */
class ProducePhotosUploadCallback implements UpLoadPhotoCallback {
    final FarmProduceReViewActivity activity;

    ProducePhotosUploadCallback(FarmProduceReViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded(UpLoadPhotoBean upLoadPhotoBean) {
        activity.dismissLoading();
        for (int i = 0; i < upLoadPhotoBean.getData().size(); i++) {
            ProducePhotoUploadCallback.showInSlot(activity, upLoadPhotoBean.getData().get(i));
        }
    }

    @Override
    public void onFailure(String msg) {
        activity.dismissLoading();
        ToastUtil.showToast(activity, "上传失败");
    }
}
