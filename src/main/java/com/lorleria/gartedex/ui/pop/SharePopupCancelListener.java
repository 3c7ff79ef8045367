/*
 * Closes the share popup when cancel is tapped; no EventBus event is posted.
 */
package com.lorleria.gartedex.ui.pop;

import android.view.View;

class SharePopupCancelListener implements View.OnClickListener {
    final SharePopup popup;

    SharePopupCancelListener(SharePopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View view) {
        popup.dismiss();
    }
}
