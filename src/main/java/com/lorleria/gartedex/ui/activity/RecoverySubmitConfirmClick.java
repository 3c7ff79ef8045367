package com.lorleria.gartedex.ui.activity;

import android.content.DialogInterface;

/**
 * Confirm button: submits, records the event under its fixed key, then closes the dialog.
 */
class RecoverySubmitConfirmClick implements DialogInterface.OnClickListener {
    final RecoveryActivity activity;
    RecoverySubmitConfirmClick(RecoveryActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.saveRecovery();
        activity.submitRecord("CS-ZZ-TJ");
        dialog.dismiss();
    }
}
