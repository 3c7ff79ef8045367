/*
 * Search popup for the device monitor page; it adds no behaviour to DeviceSearchPopup.
 */
package com.lorleria.gartedex.ui.pop;

import android.content.Context;

/**
 * 设备监控页右上角打开的设备搜索框：即 DeviceSearchPopup(搜索设备，选中的设备编号通过 EventBus 发出)
 */
public class MonitorPopupWindow extends DeviceSearchPopup {

    public MonitorPopupWindow(Context context) {
        super(context);
    }
}
