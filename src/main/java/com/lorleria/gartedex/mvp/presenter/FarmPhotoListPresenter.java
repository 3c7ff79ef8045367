/*
 * Loads a farm's photo album: the constructor attaches the view, and loadFarmPhotos passes the
 * untyped params map to the request factory together with a new FarmPhotoListSubscriber.
 */
package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.callback.FarmPhotoListView;

import java.util.Map;

public class FarmPhotoListPresenter extends NetworkModel<FarmPhotoListView> {
    public FarmPhotoListPresenter(FarmPhotoListView view) {
        attachView(view);
    }

    /**
     * 获取农场相册
     * @param params 参数
     */
    public void loadFarmPhotos(Map params) {
        execute(ApiRequestFactory.getFarmPhotoList(params),
                new FarmPhotoListSubscriber(this));
    }
}
