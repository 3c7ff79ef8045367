/*
 * Positive button of the AMap prompt from DHMarkerNavigationListener: it closes the dialog, then
 * hands the activity's target coordinates to MapNavigationUtil.navigateWithAmap.
 */
package com.lorleria.gartedex.ui.activity;

import android.content.DialogInterface;

import com.gartedex.utils.MapNavigationUtil;

class DHAmapNavigateClick implements DialogInterface.OnClickListener {
    final DHMarkerNavigationListener owner;

    DHAmapNavigateClick(DHMarkerNavigationListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        //调用高德地图导航
        dialog.dismiss();
        // coordinates[1] is passed before coordinates[0], the reverse of the array's order.
        MapNavigationUtil.navigateWithAmap(owner.activity, owner.activity.coordinates[1], owner.activity.coordinates[0]);
    }
}
