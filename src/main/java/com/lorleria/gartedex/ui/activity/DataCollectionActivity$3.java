package com.lorleria.gartedex.ui.activity;

import android.content.DialogInterface;

/**
 * Cancel button: nothing is sent and labelList stays as built.
 */
class DataCollectionActivity$3 implements DialogInterface.OnClickListener {
    DataCollectionActivity$3(DataCollectionActivity activity) {
        this.activity = activity;
    }

    final DataCollectionActivity activity;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
