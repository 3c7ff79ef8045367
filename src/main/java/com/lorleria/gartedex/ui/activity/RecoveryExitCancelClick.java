/*
 * Dialog button listener that dismisses its dialog and keeps RecoveryActivity open, unlike
 * RecoveryExitClick, which finishes it.
 */
package com.lorleria.gartedex.ui.activity;

import android.content.DialogInterface;

class RecoveryExitCancelClick implements DialogInterface.OnClickListener {
    final RecoveryActivity activity;
    RecoveryExitCancelClick(RecoveryActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
