package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.ApiSubscriber;
import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.callback.DataCollectionPhotosView;
import com.lorleria.gartedex.mvp.model.DataCollectionPhotosBean;

/**
 * Loads the collected photos for one record and resource.
 */
public class DataCollectionPhotosPresenter extends NetworkModel<DataCollectionPhotosView> {
    public DataCollectionPhotosPresenter(DataCollectionPhotosView view) {
        attachView(view);
    }

    /**
     * The request receives recordId, resourceId, selectDate, boatStage and the _from to _to span.
     */
    public void loadPhotos(String recordId, String resourceId, String egiondId, String growingDay, String selectDate, String boatStage, int _from, int _to) {
        execute(ApiRequestFactory.loadDataCollectionPhotos(recordId, resourceId, selectDate, boatStage, _from, _to), new ApiSubscriber<DataCollectionPhotosBean>() {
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
            public void onNext(DataCollectionPhotosBean data) {
                handleResult(data);
            }

            private void handleResult(DataCollectionPhotosBean bean) {
                // Code 0 is success; any other code forwards the server's msg to onError.
                if (bean.getCode() == 0) {
                    view.onSuccess(bean);

                } else {
                    view.onError(bean.getMsg());
                }
            }
        });
    }
}
