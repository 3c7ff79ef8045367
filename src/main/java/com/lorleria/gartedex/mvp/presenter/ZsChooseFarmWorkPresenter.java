package com.lorleria.gartedex.mvp.presenter;

import android.text.TextUtils;

import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.model.ZsChooseFarmWorkBean;
import com.lorleria.gartedex.mvp.callback.ZsChooseFarmWorkCallback;

import rx.Observable;
import rx.Subscriber;

/**
 * Loads farm work entries, choosing between two request variants by cloudSeviceCode.
 */
public class ZsChooseFarmWorkPresenter extends NetworkModel<ZsChooseFarmWorkCallback> {
    public ZsChooseFarmWorkPresenter(ZsChooseFarmWorkCallback mvpView) {
        super();
        attachView(mvpView);
    }

    /**
     * The int arguments go to the factory unchanged. pageNo is not checked for range here.
     */
    public void requestZsFarmWork(int probeType, int item, int groupID, int pageNo, String cloudSeviceCode) {
        Observable apiObservable;

        // A null or empty cloudSeviceCode selects getZsFarmWork, and any other value selects
        // getZsCloudFarmWork with the code appended.
        if (TextUtils.isEmpty(cloudSeviceCode)) {
            apiObservable = ApiRequestFactory.getZsFarmWork(probeType, item, groupID, pageNo);

            // Both branches handle replies the same way, so a change to one handler must be
            // mirrored in the other.
            execute(apiObservable, new Subscriber() {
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
            // This branch adds cloudSeviceCode as the fifth argument and keeps the other four in
            // the same order.
            apiObservable = ApiRequestFactory.getZsCloudFarmWork(probeType, item, groupID, pageNo, cloudSeviceCode);
            execute(apiObservable, new Subscriber() {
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
