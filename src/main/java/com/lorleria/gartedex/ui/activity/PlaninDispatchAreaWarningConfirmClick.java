/*
 * Confirm button handler: submits the plan through the activity and then dismisses the dialog.
 */
package com.lorleria.gartedex.ui.activity;

import android.content.DialogInterface;

import com.gartedex.utils.ToastUtil;
import com.lorleria.gartedex.R;

class PlaninDispatchAreaWarningConfirmClick implements DialogInterface.OnClickListener {
   final PlaninDispatchActivity activity;

   PlaninDispatchAreaWarningConfirmClick(PlaninDispatchActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      // A NumberFormatException from submitPlan is logged and shown as a toast instead of
      // crashing. The dialog is dismissed in both cases.
      try {
         this.activity.submitPlan();
      } catch (NumberFormatException e) {
         e.printStackTrace();
         ToastUtil.showToast(this.activity, this.activity.getString(R.string.srgscw));
      }
      dialog.dismiss();
   }
}
