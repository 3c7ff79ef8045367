/*
 * Dismisses the crop chooser when a finger lifts below the panel that holds the list, and posts
 * nothing.
 */
package com.lorleria.gartedex.ui.pop;

import android.view.MotionEvent;
import android.view.View;

import com.lorleria.gartedex.R;

class CropChooseDismissListener implements View.OnTouchListener {

    final CropChoosePopup3 popup;

    CropChooseDismissListener(CropChoosePopup3 popup) {
        this.popup = popup;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        int height = popup.contentView.findViewById(R.id.ly_pop_child).getBottom();
        int y = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Example: with the panel's bottom at 600, a release at y 750 dismisses and a release
            // at 500 keeps the popup open.
            if (y > height) {
                popup.dismiss();
            }
        }
        // Returning true consumes every event, ACTION_DOWN included, which is what lets this view
        // receive the ACTION_UP tested above.
        return true;
    }
}
