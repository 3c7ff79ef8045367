/*
 * Posts "goodfriend_poster" on the default EventBus, a string separate from the plain share
 * popup's, then closes the poster share popup.
 */
package com.lorleria.gartedex.ui.pop;

import android.view.View;

import org.greenrobot.eventbus.EventBus;

class SharePosterFriendListener implements View.OnClickListener {
    final SharePosterPopup popup;

    SharePosterFriendListener(SharePosterPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View view) {
        EventBus.getDefault().post("goodfriend_poster");
        popup.dismiss();
    }
}
