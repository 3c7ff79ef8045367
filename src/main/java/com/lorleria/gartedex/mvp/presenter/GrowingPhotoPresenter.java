package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.ApiSubscriber;
import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.callback.GropGrowingPhotoView;
import com.lorleria.gartedex.mvp.model.GropGrowingPhotoBean;

/**
 * Loads the photos of one growing record and reports them to the attached view.
 */
public class GrowingPhotoPresenter extends NetworkModel<GropGrowingPhotoView> {
    public GrowingPhotoPresenter(GropGrowingPhotoView view) {
        attachView(view);
    }

    /**
     * The request receives recordID, sysResouceID, searchTime and stageID.
     */
    public void loadPhotos(String recordID, String sysResouceID, String userID, String growingTime, String searchTime, String stageID) {
        execute(ApiRequestFactory.loadGrowingPhotos(recordID, sysResouceID, searchTime, stageID), new ApiSubscriber<GropGrowingPhotoBean>() {
            @Override
            public void onCompleted() {
                view.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                // getMessage() may be null, so the view should handle a missing message.
                view.onError(e.getMessage());
            }

            @Override
            public void onNext(GropGrowingPhotoBean data) {
                handleResult(data);
            }

            private void handleResult(GropGrowingPhotoBean bean) {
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
