/*
 * Closes the land chooser on a cancel tap; unlike the confirm button, it posts nothing.
 */
package com.lorleria.gartedex.ui.pop;

import android.view.View;

class LandChooseCancelListener implements View.OnClickListener{

    final LandChoosePopup4 popup;

    LandChooseCancelListener(LandChoosePopup4 popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
    }
}
