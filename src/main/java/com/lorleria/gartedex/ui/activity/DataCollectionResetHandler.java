/*
 * Clears parts of the data-collection form when told to. Message 1 resets the chosen land along
 * with its photos, farm name and land name. Message 2 resets the chosen crop and the template
 * sections built for it, but only during crop collection (acquisitionType "1"). Any other message
 * code is ignored.
 */
package com.lorleria.gartedex.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.lorleria.gartedex.R;

/**
 * Runs the resets sent by DataCollectionCheckCropCallback; created on the activity's thread, so its
 * messages update views there.
 */
class DataCollectionResetHandler extends Handler {
    DataCollectionResetHandler(DataCollectionActivity activity) {
        this.activity = activity;
    }

    final DataCollectionActivity activity;

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                // Puts back the prompt text and the grey colour, so the land row reads as not
                // chosen.
                this.activity.landText.setText(this.activity.getString(R.string.qxzcjdk));
                this.activity.landText.setTextColor(this.activity.getResources().getColor(R.color.text_gray));
                // Photos belong to the land that was chosen, so they are dropped with it.
                this.activity.photos.clear();
                // Emptying farmName blocks adding photos until a land is chosen again; see
                // DataCollectionPhotoClickListener.
                this.activity.farmName = "";
                this.activity.landName = "";
                // Notifies after the list is emptied, so the grid does not keep drawing the
                // removed photos.
                this.activity.photoAdapter.notifyDataSetChanged();
                break;
            case 2:
                // During environment collection the crop row is hidden, so there is no crop to
                // reset and the case does nothing.
                if (this.activity.acquisitionType.equals("1")) {
                    this.activity.cropText.setText(this.activity.getString(R.string.qxzzzw));
                    this.activity.cropText.setTextColor(this.activity.getResources().getColor(R.color.text_gray));
                    // Dropping locations and componentGroups and hiding the tag area throws away
                    // the sections loaded for the old crop.
                    this.activity.locations.clear();
                    this.activity.componentGroups.clear();
                    this.activity.tagLayout.setVisibility(View.GONE);
                    break;
                }
                break;
            default:
                break;
        }
    }
}
