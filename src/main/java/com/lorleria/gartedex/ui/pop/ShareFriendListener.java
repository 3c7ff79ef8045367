/*
 * Posts "goodfriend" on the default EventBus to report the friend option, then closes the share
 * popup.
 */
package com.lorleria.gartedex.ui.pop;

import android.view.View;

import org.greenrobot.eventbus.EventBus;

class ShareFriendListener implements View.OnClickListener{
    final SharePopup popup;

    ShareFriendListener(SharePopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        EventBus.getDefault().post("goodfriend");
        popup.dismiss();
    }
}
