/*
 * Handles the share popup's poster option by posting "poster" on the default EventBus and
 * dismissing the popup.
 */
package com.lorleria.gartedex.ui.pop;

import android.view.View;

import org.greenrobot.eventbus.EventBus;

class SharePosterListener implements View.OnClickListener {

    final SharePopup popup;

    SharePosterListener(SharePopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        EventBus.getDefault().post("poster");
        popup.dismiss();
    }
}
