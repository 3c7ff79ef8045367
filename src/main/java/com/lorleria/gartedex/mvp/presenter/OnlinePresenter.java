/*
 * Queries the online status for one field: the constructor attaches the view, and loadOnlineStatus
 * sends fieldId to the request factory with a new OnlineSubscriber.
 */
package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.callback.OnlineView;

public class OnlinePresenter extends NetworkModel<OnlineView> {

    public OnlinePresenter(OnlineView view) {
        attachView(view);
    }

    /**
     * 获取在线状态
     * @param fieldId 地块ID
     */
    public void loadOnlineStatus(String fieldId) {
        execute(ApiRequestFactory.getOnlineStatus(fieldId),
                new OnlineSubscriber(this));
    }
}
