package com.lorleria.gartedex.ui.pop;

import android.view.View;

/**
 * Cancel button handler for DeviceSearchPopup; it closes the popup without posting anything or
 * touching stored devices.
 */
class DeviceSearchCancelClick implements View.OnClickListener {
    final DeviceSearchPopup owner;

    DeviceSearchCancelClick(DeviceSearchPopup deviceSearchPopup) {
        owner = deviceSearchPopup;
    }

    @Override
    public void onClick(View view) {
        owner.dismiss();
    }
}
