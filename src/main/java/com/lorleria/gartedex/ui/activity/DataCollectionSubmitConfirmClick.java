/*
 * Dialog button listener that passes the confirmed record to the activity's submit call, then
 * closes the dialog.
 */
package com.lorleria.gartedex.ui.activity;

import android.content.DialogInterface;

/**
 * Confirm button: sends the record built in prepareSubmit.
 */
class DataCollectionSubmitConfirmClick implements DialogInterface.OnClickListener {
    DataCollectionSubmitConfirmClick(DataCollectionActivity activity) {
        this.activity = activity;
    }

    final DataCollectionActivity activity;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Runs before dismiss, so sending starts while the dialog is still shown.
        this.activity.submit();
        dialog.dismiss();
    }
}
