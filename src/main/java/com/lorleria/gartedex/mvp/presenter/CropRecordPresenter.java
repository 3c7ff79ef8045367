package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.ApiSubscriber;
import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.callback.ResponseWarningView;
import com.lorleria.gartedex.mvp.model.BaseResponse;

/**
 * Sends one machCode for a check. Server-side rejections come back as warnings.
 */
public class CropRecordPresenter extends NetworkModel<ResponseWarningView> {
    public CropRecordPresenter(ResponseWarningView view) {
        attachView(view);
    }

    public void load(String machCode) {
        execute(ApiRequestFactory.loadCropRecord(machCode), new ApiSubscriber<BaseResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // onError is used only for transport failures. A non-zero code goes to onWarning
                // instead.
                view.onError(e.getMessage());
            }

            @Override
            public void onNext(BaseResponse data) {
                handleResult(data);
            }

            private void handleResult(BaseResponse bean) {
                // A non-zero code reaches onWarning only while the view is attached; a zero
                // code goes to onSuccess.
                if (bean.getCode() != 0) {
                    if (isViewAttached()) {
                        view.onWarning(bean.getMsg());
                    }

                } else {
                    view.onSuccess(bean);
                }
            }
        });
    }
}
