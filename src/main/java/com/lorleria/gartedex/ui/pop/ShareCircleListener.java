/*
 * Posts the string "circleofriends" on the default EventBus so that String subscribers can tell
 * which option was tapped, then closes the share popup.
 */
package com.lorleria.gartedex.ui.pop;

import android.view.View;

import org.greenrobot.eventbus.EventBus;

class ShareCircleListener implements View.OnClickListener{

    final SharePopup popup;

    ShareCircleListener(SharePopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        EventBus.getDefault().post("circleofriends");
        popup.dismiss();
    }
}
