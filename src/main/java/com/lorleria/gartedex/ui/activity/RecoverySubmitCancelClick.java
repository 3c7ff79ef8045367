package com.lorleria.gartedex.ui.activity;

import android.content.DialogInterface;

/**
 * Closes the dialog and nothing else; the screen stays open.
 */
class RecoverySubmitCancelClick implements DialogInterface.OnClickListener {
    final RecoveryActivity activity;
    RecoverySubmitCancelClick(RecoveryActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
