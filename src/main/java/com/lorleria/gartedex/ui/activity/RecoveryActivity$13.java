package com.lorleria.gartedex.ui.activity;

import android.content.DialogInterface;

/**
 * Confirm button: submits, records the event under its fixed key, then closes the dialog.
 */
class RecoveryActivity$13 implements DialogInterface.OnClickListener {
    final RecoveryActivity activity;
    RecoveryActivity$13(RecoveryActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.submitRecovery();
        activity.recordEvent("CS-ZZ-TJ");
        dialog.dismiss();
    }
}
