/*
 * Posts "circleofriends_poster", a string distinct from the plain share popup's so subscribers can
 * tell the poster flow apart, then closes the popup.
 */
package com.lorleria.gartedex.ui.pop;

import android.view.View;

import org.greenrobot.eventbus.EventBus;

class SharePosterCircleListener implements View.OnClickListener{
    final SharePosterPopup popup;

    SharePosterCircleListener(SharePosterPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View view) {
        EventBus.getDefault().post("circleofriends_poster");
        popup.dismiss();
    }
}
