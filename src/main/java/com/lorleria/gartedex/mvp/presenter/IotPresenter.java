/*
 * Requests device information for one field: the constructor attaches the view, and loadIotInfo
 * sends fieldId to getIfIot with a new IotSubscriber.
 */
package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.callback.IfIotView;

public class IotPresenter extends NetworkModel<IfIotView> {

    public IotPresenter(IfIotView view) {
        attachView(view);
    }

    /**
     * 获取设备信息
     * @param fieldId 地块ID
     */
    public void loadIotInfo(String fieldId) {
        execute(ApiRequestFactory.getIfIot(fieldId),
                new IotSubscriber(this));
    }
}
