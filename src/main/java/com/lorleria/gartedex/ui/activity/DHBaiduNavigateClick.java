/*
 * Positive button of the Baidu Map prompt from DHMarkerNavigationListener: it closes the dialog,
 * then starts navigation through MapNavigationUtil.navigateWithBaiduMap.
 */
package com.lorleria.gartedex.ui.activity;

import android.content.DialogInterface;

import com.gartedex.utils.MapNavigationUtil;

class DHBaiduNavigateClick implements DialogInterface.OnClickListener {
    final DHMarkerNavigationListener owner;

    DHBaiduNavigateClick(DHMarkerNavigationListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        //调用百度地图导航
        dialogInterface.dismiss();
        // Unlike the AMap path, this one is given the activity's markerOptions rather than its
        // coordinates array.
        MapNavigationUtil.navigateWithBaiduMap(owner.activity, owner.activity.markerOptions);
    }
}
