/*
 * Handles the live-stream address request started from FarmProduceReViewActivity's live button. A
 * non-empty URL is stored in liveVideoPath and opened in VideoActivity with from set to live. A
 * missing data object, a null or empty URL, or an error all end in the same toast.
 */
package com.lorleria.gartedex.ui.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.gartedex.utils.ToastUtil;
import com.lorleria.gartedex.mvp.callback.LivePathView;
import com.lorleria.gartedex.mvp.model.LivePathBean;

/**
 * The camera's live stream for FarmProduceReViewActivity: it is kept for the preview and opened
 * in VideoActivity; without one a toast says so.
 */
class ProduceLivePathCallback implements LivePathView {
    final FarmProduceReViewActivity activity;

    ProduceLivePathCallback(FarmProduceReViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(LivePathBean dto) {
        activity.dismissLoading();
        // Null data is folded into a null URL, so the single TextUtils check covers both cases.
        String url = dto.getData() == null ? null : dto.getData().getUrl();
        if (TextUtils.isEmpty(url)) {
            ToastUtil.showToast(activity, "未获取到直播信息");
            return;
        }
        activity.liveVideoPath = url;
        activity.startActivity(new Intent(activity, VideoActivity.class).putExtra("from", "live")
                .putExtra("livePath", url));
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(String error) {
        activity.dismissLoading();
        ToastUtil.showToast(activity, "未获取到直播信息");
    }
}
