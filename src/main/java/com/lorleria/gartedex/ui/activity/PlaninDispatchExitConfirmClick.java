/*
 * Dialog button handler that dismisses the dialog and then finishes PlaninDispatchActivity,
 * leaving without submitting anything.
 */
package com.lorleria.gartedex.ui.activity;

import android.content.DialogInterface;

class PlaninDispatchExitConfirmClick implements DialogInterface.OnClickListener {
   final PlaninDispatchActivity activity;

   PlaninDispatchExitConfirmClick(PlaninDispatchActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
      this.activity.finish();
   }
}
