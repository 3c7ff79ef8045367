/*
 * Continue button of the change-land dialog: it opens LandChooseActivity for a result under
 * request code 100, then closes the dialog.
 */
package com.lorleria.gartedex.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;

class DataCollectionChangeLandContinueClick implements DialogInterface.OnClickListener {
    DataCollectionChangeLandContinueClick(DataCollectionActivity activity) {
        this.activity = activity;
    }

    final DataCollectionActivity activity;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(this.activity, LandChooseActivity.class);
        // startDate and endDate both carry the activity's date, giving a one-day range.
        this.activity.startActivityForResult(intent.putExtra("startDate", this.activity.date).putExtra("endDate", this.activity.date), 100);
        dialog.dismiss();
    }
}
