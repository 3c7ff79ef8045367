/*
 * Loads the home reminders: the constructor attaches the view, and loadHomeRemind executes the
 * request with a new HomeRemindSubscriber in one call.
 */
package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.callback.HomeRemindView;

/**
 * 主页提醒
 */
public class HomeRemindPresenter extends NetworkModel<HomeRemindView> {

    public HomeRemindPresenter(HomeRemindView view) {
        attachView(view);
    }

    /**
     * 加载主页提醒
     */
    public void loadHomeRemind() {
        execute(ApiRequestFactory.getHomeRemind(), new HomeRemindSubscriber(this));
    }

}
