/*
 * Back button of DataCollectionActivity's change-land dialog: it closes the dialog and opens no
 * land chooser.
 */
package com.lorleria.gartedex.ui.activity;

import android.content.DialogInterface;

class DataCollectionChangeLandBackClick implements DialogInterface.OnClickListener {
    DataCollectionChangeLandBackClick(DataCollectionActivity activity) {
        this.activity = activity;
    }

    final DataCollectionActivity activity;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
