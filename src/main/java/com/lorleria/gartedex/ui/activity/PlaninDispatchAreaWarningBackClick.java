/*
 * Dialog button handler that only dismisses the dialog. Unlike the confirm handler, it does not
 * submit the plan.
 */
package com.lorleria.gartedex.ui.activity;

import android.content.DialogInterface;

class PlaninDispatchAreaWarningBackClick implements DialogInterface.OnClickListener {
   final PlaninDispatchActivity activity;

   PlaninDispatchAreaWarningBackClick(PlaninDispatchActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
   }
}
