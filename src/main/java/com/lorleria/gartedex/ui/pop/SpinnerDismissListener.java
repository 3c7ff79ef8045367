/*
 * Dismisses the spinner popup when a touch is released below the bottom of its list, so touches on
 * the list itself keep it open.
 */
package com.lorleria.gartedex.ui.pop;

import android.view.MotionEvent;
import android.view.View;

import com.lorleria.gartedex.R;

class SpinnerDismissListener implements View.OnTouchListener {

    final SpinnerPopup popup;

    SpinnerDismissListener(SpinnerPopup popup) {
        this.popup = popup;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        int height = popup.contentView.findViewById(R.id.listview).getBottom();
        int y = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (y > height) {
                popup.dismiss();
            }
        }
        // Consuming every event, ACTION_DOWN included, is what lets ACTION_UP reach this check.
        return true;
    }
}
