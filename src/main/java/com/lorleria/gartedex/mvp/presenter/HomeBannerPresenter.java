/*
 * Loads the home banners: the constructor attaches the view, and loadHomeBanners executes the
 * parameterless request with a new HomeBannerSubscriber to report the result.
 */
package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.callback.HomeBannerView;

/**
 * 主页横幅
 */
public class HomeBannerPresenter extends NetworkModel<HomeBannerView> {

    public HomeBannerPresenter(HomeBannerView view) {
        attachView(view);
    }

    /**
     * 加载主页横幅
     */
    public void loadHomeBanners() {
        execute(ApiRequestFactory.getHomeBanners(),
                new HomeBannerSubscriber(this));
    }

}
