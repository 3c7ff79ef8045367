/*
 * Requests photos for one machine code and day and delivers them to the CamarePhotoCallback
 * attached at construction. A CamarePhotoBean with code 0 reaches onLoaded. A non-zero code sends
 * its msg to onFailure, and a thrown error sends its message there too. Completion calls onEmpty,
 * whether or not a bean arrived first.
 */
package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.ApiSubscriber;
import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.callback.CamarePhotoCallback;
import com.lorleria.gartedex.mvp.model.CamarePhotoBean;

public class CamarePhotoPresenter extends NetworkModel<CamarePhotoCallback> {

    public CamarePhotoPresenter(CamarePhotoCallback view) {
        attachView(view);
    }

    /**
     * machCode and dayTime are strings forwarded unchanged. No range or format check happens here.
     */
    public void loadCamarePhoto(String machCode, String dayTime) {
        execute(ApiRequestFactory.getCamarePhoto(machCode, dayTime), new ApiSubscriber() {
            @Override
            public void onNext(Object object) {
                CamarePhotoBean bean = (CamarePhotoBean) object;
                // Code 0 is the only value treated as success, and the bean's msg is read only on
                // the failure branch.
                if (bean.getCode() == 0) {
                    view.onLoaded(bean);
                } else {
                    view.onFailure(bean.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                view.onFailure(e.getMessage());
            }

            @Override
            public void onCompleted() {
                view.onEmpty();
            }
        });
    }

}
