package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.ApiSubscriber;
import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.callback.CropLevelView;
import com.lorleria.gartedex.mvp.model.CropLevelBean;

/**
 * Loads crop level data, either for a single level or for a span of levels.
 */
public class CropLevelPresenter extends NetworkModel<CropLevelView> {

    public CropLevelPresenter(CropLevelView view) {
        attachView(view);
    }

    /**
     * Loads one level. The int is passed on as given.
     */
    public void loadLevel(int level) {
        execute(ApiRequestFactory.loadCropLevel(level), new ApiSubscriber<CropLevelBean>() {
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
     * Loads the span from _from to _to. Neither bound is checked or ordered here.
     */
    public void loadLevelRange(int _from, int _to) {
        // Both methods report to the same view, so overlapping calls deliver results in the order
        // they arrive.
        execute(ApiRequestFactory.loadCropLevelRange(_from, _to), new ApiSubscriber<CropLevelBean>() {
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
                // Code 0 is success; any other code forwards the server's msg.
                if (bean.getCode() == 0) {
                    view.onSuccess(bean);

                } else {
                    view.onError(bean.getMsg());
                }
            }
        });
    }
}
