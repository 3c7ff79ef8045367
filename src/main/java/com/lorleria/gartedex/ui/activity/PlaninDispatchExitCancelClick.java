/*
 * Dialog button handler that only dismisses the dialog. The dispatch screen stays open, unlike
 * with the confirm handler.
 */
package com.lorleria.gartedex.ui.activity;

import android.content.DialogInterface;

class PlaninDispatchExitCancelClick implements DialogInterface.OnClickListener {
   final PlaninDispatchActivity activity;

   PlaninDispatchExitCancelClick(PlaninDispatchActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
   }
}
