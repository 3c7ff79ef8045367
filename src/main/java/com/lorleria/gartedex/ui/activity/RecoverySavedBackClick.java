/*
 * Dialog button listener that finishes the RecoveryActivity held by its owning
 * RecoverySaveCallback, closing the form after a save.
 */
package com.lorleria.gartedex.ui.activity;

import android.content.DialogInterface;

class RecoverySavedBackClick implements DialogInterface.OnClickListener {
    final RecoverySaveCallback owner;
    RecoverySavedBackClick(RecoverySaveCallback owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.activity.finish();
    }
}
