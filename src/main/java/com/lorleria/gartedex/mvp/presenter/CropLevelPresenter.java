/*
 * Loads crop level data either by crop id alone or by crop id plus crop type id. Both methods send
 * replies to the same view, with code 0 going to onSuccess, other codes and thrown failures to
 * onError, and completion to onCompleted. Because the callbacks and bean type are shared, a view
 * that calls both methods cannot tell which request a given result answers.
 */
package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.ApiSubscriber;
import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.callback.CropLevelView;
import com.lorleria.gartedex.mvp.model.CropLevelBean;

/**
 * Loads crop level data, either for a crop or for a crop and crop type.
 */
public class CropLevelPresenter extends NetworkModel<CropLevelView> {

    public CropLevelPresenter(CropLevelView view) {
        attachView(view);
    }

    /**
     * Loads the levels of one crop. The int is passed on as given.
     */
    public void loadLevel(int cropId) {
        // cropId goes straight to the request factory; zero or negative values are not rejected
        // here.
        execute(ApiRequestFactory.loadCropLevel(cropId), new ApiSubscriber<CropLevelBean>() {
            @Override
            public void onCompleted() {
                view.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                view.onError(e.getMessage());
            }

            @Override
            public void onNext(CropLevelBean data) {
                handleResult(data);
            }

            private void handleResult(CropLevelBean bean) {
                if (bean.getCode() == 0) {
                    view.onSuccess(bean);

                } else {
                    view.onError(bean.getMsg());
                }
            }
        });
    }

    /**
     * Loads the levels for cropId and cropTypeId. Neither is checked here.
     */
    public void loadLevelByType(int cropId, int cropTypeId) {
        // The argument order cropId then cropTypeId must match the factory method, and since both
        // are ints a swap would still compile.
        execute(ApiRequestFactory.loadCropLevelByType(cropId, cropTypeId), new ApiSubscriber<CropLevelBean>() {
            @Override
            public void onCompleted() {
                view.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                // getMessage may return null, so the view can receive a null message.
                view.onError(e.getMessage());
            }

            @Override
            public void onNext(CropLevelBean data) {
                handleResult(data);
            }

            private void handleResult(CropLevelBean bean) {
                // For example code 0 gives onSuccess(bean), and code 1 gives onError with that
                // bean's msg.
                if (bean.getCode() == 0) {
                    view.onSuccess(bean);

                } else {
                    view.onError(bean.getMsg());
                }
            }
        });
    }
}
