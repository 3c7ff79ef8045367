/*
 * Posts "save_poster" on the default EventBus when the poster view is tapped, then closes the
 * poster share popup.
 */
package com.lorleria.gartedex.ui.pop;

import android.view.View;

import org.greenrobot.eventbus.EventBus;

class SharePosterSaveListener implements View.OnClickListener {
    final SharePosterPopup popup;

    SharePosterSaveListener(SharePosterPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View view) {
        EventBus.getDefault().post("save_poster");
        popup.dismiss();
    }
}
