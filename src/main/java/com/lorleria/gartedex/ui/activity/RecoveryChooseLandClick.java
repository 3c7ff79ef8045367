/*
 * Dialog button handler that opens the land chooser popup at the bottom, anchored to anchorView,
 * and dims the window. The chosen land goes to the activity's landSelectListener.
 */
package com.lorleria.gartedex.ui.activity;

import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;

import com.lorleria.gartedex.ui.pop.LandChoosePopup2;

class RecoveryChooseLandClick implements DialogInterface.OnClickListener {

    final RecoveryActivity activity;
    final View anchorView;

    RecoveryChooseLandClick(RecoveryActivity activity, View anchorView) {
        this.activity = activity;
        this.anchorView = anchorView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Without a loaded farmLandList, nothing opens and the window is not dimmed.
        if (this.activity.farmLandList == null) {
            return;
        } else {
            this.activity.setWindowAlpha(0.5F);
            LandChoosePopup2 landChoosePopup2 = new LandChoosePopup2(this.activity, this.activity.farmLandList, this.activity.landSelectListener, "farm");
            landChoosePopup2.showAtLocation(this.anchorView, Gravity.BOTTOM, 0, 0);
            // The activity is registered as the popup's dismiss listener, so it is told when the
            // chooser closes.
            landChoosePopup2.setOnDismissListener(this.activity);
        }
    }

}
