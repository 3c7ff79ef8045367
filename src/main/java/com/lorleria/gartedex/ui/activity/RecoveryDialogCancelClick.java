/*
 * Dialog button listener whose click only dismisses its dialog, leaving the activity and the form
 * as they are.
 */
package com.lorleria.gartedex.ui.activity;

import android.content.DialogInterface;

class RecoveryDialogCancelClick implements DialogInterface.OnClickListener {

    final RecoveryActivity activity;

    RecoveryDialogCancelClick(RecoveryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
