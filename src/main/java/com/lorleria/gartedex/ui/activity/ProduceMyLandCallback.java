package com.lorleria.gartedex.ui.activity;

import com.gartedex.utils.ToastUtil;
import com.lorleria.gartedex.mvp.callback.MyLandView;
import com.lorleria.gartedex.mvp.model.MyLandBean;

/**
 * Without IoT devices the farm sensor readings are shown; until a land is chosen they follow the
 * user's first farm.
 */
class ProduceMyLandCallback implements MyLandView {
    final FarmProduceReViewActivity activity;

    ProduceMyLandCallback(FarmProduceReViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(MyLandBean dto) {
        if (dto.getData() != null && dto.getData().getFarmList() != null
                && !dto.getData().getFarmList().isEmpty()) {
            activity.loadMjWeather("" + dto.getData().getFarmList().get(0).getId());
        }
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(String error) {
        ToastUtil.showToast(activity, error);
    }
}
