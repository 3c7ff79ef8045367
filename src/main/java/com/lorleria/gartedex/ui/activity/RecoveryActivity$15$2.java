package com.lorleria.gartedex.ui.activity;

import android.content.DialogInterface;

/**
 * Back button after a successful submit; closes the whole screen.
 */
class RecoveryActivity$15$2 implements DialogInterface.OnClickListener {
    final RecoveryActivity$15 owner;
    RecoveryActivity$15$2(RecoveryActivity$15 owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.activity.finish();
    }
}
