/*
 * Handles a marker tap on DHActivity's map by offering navigation in one installed map app. AMap
 * is checked first, so when both apps are installed only the AMap prompt appears. Baidu Map is
 * offered only when AMap is missing, and with neither installed a toast asks the user to install a
 * map. Each dialog button is a DH*Click listener that holds this listener to reach the activity.
 */
package com.lorleria.gartedex.ui.activity;

import android.app.Dialog;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.gartedex.utils.MapNavigationUtil;
import com.gartedex.utils.ToastUtil;
import com.lorleria.gartedex.widgets.CustomDialogBuilder;

class DHMarkerNavigationListener implements AMap.OnMarkerClickListener {
    final DHActivity activity;

    DHMarkerNavigationListener(DHActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        CustomDialogBuilder builder;
        Dialog dialog;
        if (MapNavigationUtil.isAppInstalled(activity, "com.autonavi.minimap")){
            builder = new CustomDialogBuilder(activity);
            builder.setContent("是否打开高德地图进行导航？");
            builder.setSureText("是的");
            builder.setCancelText("放弃");
            builder.setPositiveListener(new DHAmapNavigateClick(this));
            builder.setNegativeListener(new DHAmapCancelClick(this));
            dialog = builder.create();
            dialog.show();
        }
        else if(MapNavigationUtil.isAppInstalled(activity, "com.baidu.BaiduMap"))
        {
            builder = new CustomDialogBuilder(activity);
            builder.setContent("是否打开百度地图进行导航？");
            builder.setSureText("是的");
            builder.setCancelText("放弃");
            builder.setPositiveListener(new DHBaiduNavigateClick(this));
            builder.setNegativeListener(new DHBaiduCancelClick(this));
            dialog = builder.create();
            dialog.show();
        }else {
            ToastUtil.showToast(activity,"请安装地图");
        }

        // Returning false leaves the click unconsumed, so the map's own marker handling still runs
        // after the prompt is shown.
        return false;
    }
}
