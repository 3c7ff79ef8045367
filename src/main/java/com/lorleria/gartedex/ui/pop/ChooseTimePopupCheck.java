/*
 * Tag-check callback for ChooseTimePopup that empties both typed date fields, so checking a preset
 * tag discards any custom range.
 */
package com.lorleria.gartedex.ui.pop;

import com.lorleria.gartedex.callback.CheckCallback;

class ChooseTimePopupCheck implements CheckCallback {
    final ChooseTimePopup owner;

    ChooseTimePopupCheck(ChooseTimePopup chooseTimePopup) {
        owner = chooseTimePopup;
    }

    @Override
    public void onCheck(boolean b) {
        owner.startTimeView.setText("");
        owner.endTimeView.setText("");
    }
}
