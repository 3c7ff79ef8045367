/*
 * Closes the crop chooser popup when its cancel text is tapped, without posting any selection
 * event.
 */
package com.lorleria.gartedex.ui.pop;

import android.view.View;

class CropChooseCancelListener implements View.OnClickListener {
    final CropChoosePopup3 popup;

    CropChooseCancelListener(CropChoosePopup3 popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
    }
}
