package com.lorleria.gartedex.mvp.presenter;

import android.text.TextUtils;

import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.model.ZsChooseFarmWorkBean;
import com.lorleria.gartedex.mvp.callback.ZsChooseFarmWorkCallback;

import rx.Subscriber;

/**
 * Loads farm work entries, choosing between two request variants by masterId.
 */
public class ZsChooseFarmWorkPresenter extends NetworkModel<ZsChooseFarmWorkCallback> {
    public ZsChooseFarmWorkPresenter(ZsChooseFarmWorkCallback mvpView) {
        super();
        attachView(mvpView);
    }

    /**
     * The int arguments go to the factory unchanged. page is not checked for range here.
     */
    public void requestZsFarmWork(int cropId, int landId, int page, int pageSize, String masterId) {
        // A null or empty masterId selects getZsFarmWork, and any other value selects
        // getZsCloudFarmWork with the id appended.
        if (TextUtils.isEmpty(masterId)) {
            // Both branches handle replies the same way, so a change to one handler must be
            // mirrored in the other.
            execute(ApiRequestFactory.getZsFarmWork(cropId, landId, page, pageSize), new Subscriber() {
                public void handleResponse(ZsChooseFarmWorkBean zsChooseFarmWorkBean) {
                    // Code 0 reaches onLoaded. Other codes report getMsg through onFailure.
                    if (zsChooseFarmWorkBean.getCode() == 0) {
                        view.onLoaded(zsChooseFarmWorkBean);
                    } else {
                        view.onFailure(zsChooseFarmWorkBean.getMsg());
                    }
                }

                @Override
                public void onCompleted() {
                    // onEmpty fires at completion in either branch, even after onLoaded.
                    view.onEmpty();
                }

                @Override
                public void onError(Throwable e) {
                    view.onFailure(e.getMessage());
                }

                @Override
                public void onNext(Object o) {
                    handleResponse((ZsChooseFarmWorkBean) o);
                }
            });
        } else {
            // This branch adds masterId as the fifth argument and keeps the other four in
            // the same order.
            execute(ApiRequestFactory.getZsCloudFarmWork(cropId, landId, page, pageSize, masterId), new Subscriber() {
                public void handleResponse(ZsChooseFarmWorkBean zsChooseFarmWorkBean) {
                    if (zsChooseFarmWorkBean.getCode() == 0) {
                        view.onLoaded(zsChooseFarmWorkBean);
                    } else {
                        view.onFailure(zsChooseFarmWorkBean.getMsg());
                    }
                }

                @Override
                public void onCompleted() {
                    view.onEmpty();
                }

                @Override
                public void onError(Throwable e) {
                    view.onFailure(e.getMessage());
                }

                @Override
                public void onNext(Object o) {
                    handleResponse((ZsChooseFarmWorkBean) o);
                }
            });
        }
    }

}
