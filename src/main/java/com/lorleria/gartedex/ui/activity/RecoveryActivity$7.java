package com.lorleria.gartedex.ui.activity;

import android.content.DialogInterface;

class RecoveryActivity$7 implements DialogInterface.OnClickListener {

    final RecoveryActivity activity;

    RecoveryActivity$7(RecoveryActivity activity) {
        this.activity = activity;
    }

    /**
     * Negative button: only closes the dialog, leaving every field as it was.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
