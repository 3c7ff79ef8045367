/*
 * Loads a push's status: the constructor attaches the view, and loadPushStatus sends the push id
 * to getPushDetail, the same request PushPresenter uses, with a new PushStatusSubscriber.
 */
package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.callback.PushDetailView;

public class PushStatusPresenter extends NetworkModel<PushDetailView> {

    public PushStatusPresenter(PushDetailView view) {
        attachView(view);
    }

    /**
     * 加载推送状态
     * @param id 推送ID
     */
    public void loadPushStatus(String id) {
        execute(ApiRequestFactory.getPushDetail(id),
                new PushStatusSubscriber(this));
    }

}
