/*
 * Dialog button listener that dismisses the dialog after a save and empties RecoveryActivity's
 * photos and text entry fields so another entry can be made.
 */
package com.lorleria.gartedex.ui.activity;

import android.content.DialogInterface;

class RecoverySavedContinueClick implements DialogInterface.OnClickListener {
    final RecoverySaveCallback owner;
    RecoverySavedContinueClick(RecoverySaveCallback owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Only the photos and the text fields are cleared. The farm, land, crop, level, type and
        // unit selections stay as they were, so the next entry starts with the same choices.
        owner.activity.remarkEdit.setText("");
        owner.activity.photos.clear();
        owner.activity.photoAdapter.notifyDataSetChanged();
        owner.activity.carNumEdit.setText("");
        owner.activity.driverEdit.setText("");
        owner.activity.priceEdit.setText("");
        owner.activity.nameEdit.setText("");
        owner.activity.numEdit.setText("");
        owner.activity.grossWeightEdit.setText("");
        owner.activity.tareEdit.setText("");
        owner.activity.netWeightEdit.setText("");
        owner.activity.decimationRateEdit.setText("");
        owner.activity.mlxCarNumEdit.setText("");
        owner.activity.countEdit.setText("");
    }
}
