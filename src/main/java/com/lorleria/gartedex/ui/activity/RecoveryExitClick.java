/*
 * Dialog button listener that finishes RecoveryActivity on click and calls nothing else first, so
 * no form data is sent.
 */
package com.lorleria.gartedex.ui.activity;

import android.content.DialogInterface;

class RecoveryExitClick implements DialogInterface.OnClickListener {
    final RecoveryActivity activity;
    RecoveryExitClick(RecoveryActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
