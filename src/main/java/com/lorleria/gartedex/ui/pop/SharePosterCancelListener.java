/*
 * Closes the poster share popup on cancel without posting anything to EventBus.
 */
package com.lorleria.gartedex.ui.pop;

import android.view.View;

class SharePosterCancelListener implements View.OnClickListener{
    final SharePosterPopup popup;
    SharePosterCancelListener(SharePosterPopup popup) {
        this.popup = popup;
    }
    @Override
    public void onClick(View view) {
        popup.dismiss();
    }
}
