package com.lorleria.gartedex.ui.activity;

import android.content.DialogInterface;

/**
 * Confirm button of the area warning. It submits despite the warning, then closes the dialog.
 */
class PlaninDispatchAreaWarningConfirmClick implements DialogInterface.OnClickListener {
   final PlaninDispatchActivity activity;

   PlaninDispatchAreaWarningConfirmClick(PlaninDispatchActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      this.activity.submitPlan();
      dialog.dismiss();
   }
}
