/*
 * Dismisses the land chooser when a touch is released below the panel; like cancel, it posts
 * nothing.
 */
package com.lorleria.gartedex.ui.pop;

import android.view.MotionEvent;
import android.view.View;

import com.lorleria.gartedex.R;

class LandChooseDismissListener implements View.OnTouchListener{
    final LandChoosePopup4 popup;

    LandChooseDismissListener(LandChoosePopup4 popup) {
        this.popup = popup;
    }

    public boolean onTouch(View v, MotionEvent event) {

        int height = popup. contentView.findViewById(R.id.ly_pop_child).getBottom();
        int y=(int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (y>height) {
                popup.dismiss();
            }
        }
        // Consuming the down event is what lets this view get the ACTION_UP tested above.
        return true;
    }
}
