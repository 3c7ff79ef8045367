/*
 * Posts the popup's checked-state list itself as the EventBus event, so subscribers receive the
 * flags indexed by row, then dismisses the popup.
 */
package com.lorleria.gartedex.ui.pop;

import android.view.View;

import org.greenrobot.eventbus.EventBus;

class LandChooseSureListener implements View.OnClickListener{
    final LandChoosePopup4 popup;

    LandChooseSureListener(LandChoosePopup4 popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        EventBus.getDefault().post(popup.checkedStates);
        popup.dismiss();
    }
}
