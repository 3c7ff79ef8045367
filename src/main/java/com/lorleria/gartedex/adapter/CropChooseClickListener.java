/*
 * Handles a tap on one crop row: it marks only that row as checked in the owner's shared list,
 * posts the row index on the default EventBus, then redraws the owner.
 */
package com.lorleria.gartedex.adapter;

import android.view.View;

class CropChooseClickListener implements View.OnClickListener {
    final CropChooseAdapter owner;
    final int position;

    CropChooseClickListener(CropChooseAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < owner.checked.size(); i++) {
            if (i == position) {
                owner.checked.set(i, true);
            } else {
                owner.checked.set(i, false);
            }

        }
        // The index is posted as a String, not an int, e.g. tapping the third row posts "2", so
        // subscribers must accept String.
        org.greenrobot.eventbus.EventBus.getDefault().post("" + position);
        owner.refresh();
        owner.notifyDataSetChanged();
    }
}
