/*
 * Handles a tap on a profit category row. Only that row stays checked, the owner's CountCallback
 * receives the index, then the owner redraws.
 */
package com.lorleria.gartedex.adapter;

import android.view.View;

class ProfitCropClickListener implements View.OnClickListener {
    final ProfitCropAdapter owner;
    final int position;

    ProfitCropClickListener(ProfitCropAdapter owner, int position) {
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
        // The callback runs after the flags change and before the redraw, so it sees the new
        // selection.
        owner.listener.onCount(position);
        owner.refresh();
        owner.notifyDataSetChanged();
    }
}
