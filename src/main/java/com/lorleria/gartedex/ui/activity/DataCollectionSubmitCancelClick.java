/*
 * Dialog button handler that only dismisses the dialog. The data-collection screen and its form
 * stay exactly as they were.
 */
package com.lorleria.gartedex.ui.activity;

import android.content.DialogInterface;

class DataCollectionSubmitCancelClick implements DialogInterface.OnClickListener {
    DataCollectionSubmitCancelClick(DataCollectionActivity activity) {
        this.activity = activity;
    }

    final DataCollectionActivity activity;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
