package com.lorleria.gartedex.ui.activity;

import android.content.DialogInterface;

/**
 * Back button of the area warning. It only closes the dialog, and nothing is submitted.
 */
class PlaninDispatchActivity$8 implements DialogInterface.OnClickListener {
   final PlaninDispatchActivity activity;

   PlaninDispatchActivity$8(PlaninDispatchActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
   }
}
