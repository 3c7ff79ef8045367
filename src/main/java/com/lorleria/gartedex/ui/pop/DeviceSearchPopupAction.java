package com.lorleria.gartedex.ui.pop;

import com.lorleria.gartedex.callback.ActionCallback;

/**
 * Row action callback for DeviceSearchPopup; any action a DeviceAdapter row reports closes the
 * search popup.
 */
class DeviceSearchPopupAction implements ActionCallback {
    final DeviceSearchPopup owner;

    DeviceSearchPopupAction(DeviceSearchPopup deviceSearchPopup) {
        owner = deviceSearchPopup;
    }

    @Override
    public void onAction() {
        owner.dismiss();
    }
}
